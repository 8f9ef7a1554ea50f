/*
 * A scanned image whose isChecked is the state ImagePickerAdapter shows.
 */
package common.model.entity.image

class ImageItem(val path: String, val type: Int) {
    var isChecked: Boolean = false
}
