/*
 * A checked exception with no fields, no message and only the default constructor.
 */
package com.zallatix.backtrackit.downloadservice;

public class CancelException extends Exception{
}
