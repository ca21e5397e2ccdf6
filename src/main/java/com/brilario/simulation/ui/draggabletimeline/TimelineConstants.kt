/*
 * Declares an empty public class with no fields or methods.
 */
package com.brilario.simulation.ui.draggabletimeline

class TimelineConstants
