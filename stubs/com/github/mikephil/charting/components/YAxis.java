// Stand-in for the chart library (no registry serves it): a y axis, only switched on or off.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
