// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry here serves.
// The area that a chart draws its content in, as value formatters are handed it (the stand-in chart
// draws nothing).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
