/*
 * Builds the body-progress screen from measurements held by the application-wide Engine. The list
 * from loadBodyMeasures feeds three charts and the current and previous readings of weight, body
 * fat and lean mass. A second pass over engine.bodyMeasures compares the body fat of the two
 * newest entries against a band chosen by engine.phase. The result is a diet verdict written into
 * the check text.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public final class BodyFragment extends Fragment {
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.body, container, false);
		// The application object is cast to Engine, so the app must declare Engine as its
		// Application class or this cast throws.
		Engine engine = (Engine) getContext().getApplicationContext();
		// The label is "lb" when imperialUnits is true and "kg" otherwise. Values are only labelled
		// here, never converted.
		String unit = engine.imperialUnits ? "lb" : "kg"; 
		
		ArrayList<BodyMeasure> measures = engine.loadBodyMeasures();
		Chart chart;
		
		chart = view.findViewById(R.id.weightFrame);
		chart.setData("Body Weight (" + unit + ")", 1, measures);
		
		chart = view.findViewById(R.id.fatFrame);
		chart.setData("Body Fat %", 2, measures);

		chart = view.findViewById(R.id.lbmFrame);
		chart.setData("Lean Body Mass (" + unit + ")", 3, measures);

		String weightStr, fatStr, lbmStr, oldWeightStr, oldFatStr, oldLbmStr;
		
		// calcolo il trend
		int lastIndex = measures.size()-1;
		// A previous reading needs at least two entries. With exactly one, the "last" values show
		// "0". With none, the current values below also fall back to "0".
		if (lastIndex > 0)
		{
			// Values get one decimal, e.g. 72.46 becomes "72.5". String.format uses the default
			// locale, so the decimal separator can be a comma.
			oldWeightStr = String.format("%.1f", measures.get(lastIndex-1).weight);
			oldFatStr = String.format("%.1f", measures.get(lastIndex-1).bodyFat);
			oldLbmStr = String.format("%.1f", measures.get(lastIndex-1).leanMass);
		}
		else
		{
			oldWeightStr = "0";
			oldFatStr = "0";
			oldLbmStr = "0";
		}
		
		if (lastIndex >= 0)
		{
			weightStr = String.format("%.1f", measures.get(lastIndex).weight);
			fatStr = String.format("%.1f", measures.get(lastIndex).bodyFat);
			lbmStr = String.format("%.1f", measures.get(lastIndex).leanMass);
		}
		else
		{
			weightStr = "0";
			fatStr = "0";
			lbmStr = "0";
		}	
		
		TextView textView = view.findViewById(R.id.textWeight);
		String stringa = "Weight: " + weightStr + " " + unit + " (last: " + oldWeightStr + " " + unit + ")"; 
		
		textView.setText(stringa);

		textView = view.findViewById(R.id.textFat);
		stringa = "Fat: " + fatStr + " % (last: " + oldFatStr + " %)"; 
		textView.setText(stringa);

		textView = view.findViewById(R.id.textLBM);
		stringa = "Lean Body Mass: " + lbmStr + " " + unit + " (last: " + oldLbmStr + " " + unit + ")"; 
		textView.setText(stringa);

		// apporto dieta check box
		TextView checkText = view.findViewById(R.id.fitnessText2);
		stringa = "-- Body parameter check --" + "\n";
		double limitPlus, limitMinus;
		// Each phase sets the band of accepted body-fat change between the last two checks. A rise
		// above limitPlus or a drop below limitMinus produces advice. Phases outside 1 to 7 fall
		// back to plus or minus 1.
		switch (engine.phase)
		{
			case 1:
				limitPlus = 0.5;
				limitMinus = -2;
				break;
			case 2:
				limitPlus = 1;
				limitMinus = -2;
				break;
			case 3:
				limitPlus = 1;
				limitMinus = -2;
				break;
			case 4:
				limitPlus = 2;
				limitMinus = -1;
				break;
			case 5:
				limitPlus = 2;
				limitMinus = -1;
				break;
			case 6:
				limitPlus = 0;
				limitMinus = -5;
				break;
			case 7:
				limitPlus = 0;
				limitMinus = -5;
				break;
			default:
				limitPlus = 1;
				limitMinus = -1;
				break;
		}

		String frase;
		// confronto con l'ultimo check
		int lastMeasure = engine.bodyMeasures.size() - 1;
		// Needs two stored measures. The difference is newest minus previous, so a positive value
		// means body fat went up.
		if (lastMeasure > 0)
		{
			double fatDifference = engine.bodyMeasures.get(lastMeasure).bodyFat - engine.bodyMeasures.get(lastMeasure - 1).bodyFat;
			
			if (fatDifference > limitPlus)
			{
				String grado = "for sure";
				// Worked example: in phase 1 (limitPlus 0.5) a rise of 2.0 exceeds 1.5 but not
				// 2.5, so the wording is "most likely"; a rise of 0.8 gives "likely".
				if (fatDifference > limitPlus + 2)
					grado = "for sure";
				else if (fatDifference > limitPlus + 1)
					grado = "most likely";
				else
					grado = "likely";
				frase = "You are " + grado + " eating too much or bad; please try to reduce your overall calories and to eat quality food as indicated in the diet section.";
			}
			else if (fatDifference >= limitMinus)
				frase = "You're eating the correct quantity of calories. Your diet seems to be ok.";
			else
			{
				String grado = "for sure";
				// Mirror of the upper case: in phase 4 (limitMinus -1) a change of -2.5 is below
				// -2 but not below -3, giving "most likely".
				if (fatDifference < limitMinus - 2)
					grado = "for sure";
				else if (fatDifference < limitMinus - 1)
					grado = "most likely";
				else
					grado = "likely";
				frase = "You are " + grado + " eating too little; please try to increase your overall calories while eating quality food as indicated in the diet section.";
			}
		}
		else
			frase = "no data available";
		stringa += frase;
		checkText.setText(stringa);

		return view;
	}
}
