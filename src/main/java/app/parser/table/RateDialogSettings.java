/*
 * Empty class whose instances are handed to RateOnClickListener, which keeps one in a field.
 */
package app.parser.table;

public class RateDialogSettings
{
}
