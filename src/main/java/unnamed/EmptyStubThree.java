/*
 * Declares an empty public class; it holds no fields, methods or state.
 */
package unnamed;

public class EmptyStubThree {
}
