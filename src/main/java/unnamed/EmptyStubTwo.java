/*
 * Declares a public class with no members, adding nothing beyond its name.
 */
package unnamed;

public class EmptyStubTwo {
}
