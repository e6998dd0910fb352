// Stand-in for the chart library (no registry serves it): the legend, only switched on or off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
