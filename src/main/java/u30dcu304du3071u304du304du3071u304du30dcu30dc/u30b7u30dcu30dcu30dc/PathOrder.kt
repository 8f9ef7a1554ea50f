package u30dcu304du3071u304du304du3071u304du30dcu30dc.u30b7u30dcu30dcu30dc

/** The scanned paths in display order: newest (last scanned) first. */
fun List<String>.ききぱきボぱシ(): List<String> = asReversed()
