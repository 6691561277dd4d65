/*
 * Concrete form of PageChangeListenerBase that adds nothing, so the transformer can be
 * instantiated.
 */
package app.parser.table;

public class DefaultPageChangeListener extends PageChangeListenerBase {

}
