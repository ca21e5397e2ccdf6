/*
 * Declares an empty class with no fields or methods.
 */
package com.brilario.simulation;

public class RelativeLayoutTouchListener
{
}
