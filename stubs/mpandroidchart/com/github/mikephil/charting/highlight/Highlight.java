// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry here serves.
// A highlighted value, as markers are told of it (the stand-in chart highlights none).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
