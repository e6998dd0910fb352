/*
 * One signal channel: its sample values and its electrode label.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import java.util.ArrayList;

public class List_data {
	public ArrayList<Float> Points = new ArrayList<Float>();
	public String Electrode_Labels; //电极标号
	
}
