package com.talvenix.trainergenius;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Bar chart with a 3D look, showing one column per measure. setData must run before the first
 * draw, because onDraw uses points, paint, path and background without null checks.
 */
public class Chart extends View{
	
	private Paint paint;
	private Paint topPaint;
	private Paint sidePaint;
	private Path path;
	private GradientDrawable background;
	private String title;
	private int chartType;
	private ArrayList<BodyMeasure> points;
	
	public Chart(Context context) {
		super(context);
		
	}
	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
		
	/**
	 * Keeps a reference to the caller's list rather than a copy. Paints, path and gradient are
	 * rebuilt on every call.
	 */
	public void setData(String title,int chartType,ArrayList<BodyMeasure> points){
		
		this.title=title;
		this.chartType=chartType;
		this.points=points;
		
		// crea lo sfondo
		int[] colors = { getResources().getColor(R.color.testo_input),
						 getResources().getColor(R.color.grigioblu)};
		background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		
		// crea lo stile di default
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		path = new Path();
				
		
	}	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int x0=0,y0=0;
		boolean first=true;
		int firstCol;
		int xIni;
		int yIni;
		int i;
		int barWidth=60;
		int barDepth=30;
		String label="";
		String month="";
		int heightStep=50;
		int heightSteps;
		double scaleFactor;
		
		int width = getWidth();
		int height = getHeight();
		// The application object must be an Engine. imperialUnits is read again on every draw.
		Engine engine=(Engine) getContext().getApplicationContext();
		
		// indice dell'ultimo elemento da visualizzare
		int elementsToDraw=points.size()-1;
		
		// imposta l'ombreggiatura per il testo
		paint.setShadowLayer(4,2,2,Integer.MIN_VALUE);
		
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(2);
		background.setBounds(10,10, width-10, height-10);
		background.draw(canvas);
		paint.setColor(getResources().getColor(R.color.grigiochiaro));
		paint.setStyle(Style.STROKE);
		
		if (engine.imperialUnits){
			scaleFactor=1;
		}
		else{
			// Dividing by this factor enlarges values: 70 becomes about 154 before scaling to
			// pixels.
			scaleFactor=0.4536;
		}
		
		// Each column takes barWidth*2 = 120 px. The first bar starts 50 px in and a bar with its
		// side face is 90 px wide, so (width-30)/120 columns end inside the 10 px border. maxCols
		// is the offset of the last of them: with a width of 1080, 8 columns fit and maxCols is 7.
		int maxCols=(width-30)/(barWidth*2)-1;
		
		// calcola le colonne effettivamente visualizzate
		if (elementsToDraw>maxCols){
			// Keeps only the newest entries. With 12 points (last index 11) and maxCols 7, indices
			// 4..11 are drawn.
			firstCol=elementsToDraw-maxCols;
		}
		else{
			// With an empty list, elementsToDraw is -1 and firstCol is 0, so only the background
			// is drawn.
			firstCol=0;
		}
		
		// disegna griglia, titolo e barre solo se ci sono colonne da visualizzare
		if (firstCol<=elementsToDraw){
		
			// calcola heightSteps rispetto alla scala in uso
			switch (chartType){
			// heightStep is the pixel height of one grid band, matched to the full-scale value
			// used for bars. With type 1 and a height of 700, one band is 50 units = 100 px. Any
			// other type keeps 50 px and draws no bars, because delta stays 0.
			case 1:
				heightStep=((int)((height / 350.0)*50));
				break;
			case 2:
				heightStep=((int)((height / 50.0)*5));
				break;
			case 3:
				heightStep=((int)((height / 300.0)*50));
				break;
			case 4:
				heightStep=((int)((height / 400.0)*50));
				break;				
			}
			
			// calcola il numero di righe orizzontali da disegnare
			heightSteps=(height/heightStep)-1;
			
			// disegna le righe orizzontali della griglia
	    	for (i=0;i<heightSteps;i++){
	    		canvas.drawRect(30,height-30-(i+1)*heightStep,width-30, height-30-(i*heightStep), paint);
	    	}
				
			// titolo del grafico
			paint.setStyle(Style.FILL);
		    paint.setColor(getResources().getColor(R.color.bianco));
			paint.setTextSize(getResources().getDimension(R.dimen.titolo));
			paint.setTextAlign(Align.CENTER);
			float titleSize = paint.getTextSize();
			canvas.drawText(title,(float) (width*0.5), titleSize + 5, paint);
			paint.setTextAlign(Align.LEFT);


			// itera il vettore delle misure
			for (i=firstCol;i<=elementsToDraw;i++){

				// inizializza correttamente il delta di calcolo grafico
				double delta=0;
				
				// scala il punto in pixel sullo schermo rispetto al valore della misura
				switch (chartType) {
					case 1://weight
						// The bar height is the value as a fraction of the type's full scale,
						// times the view height. Weight 70 (metric) at height 700 gives 140 px.
						delta=(points.get(i).weight / scaleFactor / 350) * height;
						break;
					case 2://bodyfat
						delta=(points.get(i).bodyFat / 50) * height;
						break;	
					case 3://strenght
						delta=(points.get(i).leanMass / scaleFactor / 300) * height;
						break;
					case 4://endurance
						delta=(points.get(i).weight / scaleFactor / 400) * height;
						break;						
				}
				
				//evita la scrittura fuori dalla visualizzazione
				if (delta>height-100){
					// A bar taller than height-100 is drawn at height-100 instead, so its top face
					// and label stay on screen.
					delta=height-100;
				}						
				
				// assegna la distanza calcolata da sinistra al punto iniziale della barra 
				xIni=(i-firstCol)*(barWidth*2)+barDepth+20;
				// The baseline sits barDepth above the bottom, leaving room for the slanted side
				// face.
				yIni=height-barDepth;
				
				// disegna barra se la misura ha un valore maggiore di zero
				if (delta>0){
					
					paint.setColor(getResources().getColor(R.color.giallo));
					
					// disegna parallelepipedo
					canvas.drawRect(xIni, yIni-(int)delta, xIni+barWidth, yIni,paint);
					
					// disegna lato superiore del parallelepipedo
					path.reset();
					// The top face is a parallelogram shifted barDepth up and to the right.
					// topPaint and sidePaint keep their default settings.
					path.moveTo(xIni, yIni-(int)delta);
					path.lineTo(xIni+barWidth, yIni-(int)delta);
					path.lineTo(xIni+barWidth+barDepth, yIni-(int)delta-barDepth);										
					path.lineTo(xIni+barDepth, yIni-(int)delta-barDepth);
					path.close();
					canvas.drawPath(path, topPaint);
					
					// disegna lato laterale del parallelepipedo
					path.reset();
					path.moveTo(xIni+barWidth, yIni);
					path.lineTo(xIni+barWidth+barDepth, yIni-barDepth);
					path.lineTo(xIni+barWidth+barDepth, yIni-(int)delta-barDepth);
					path.lineTo(xIni+barWidth, yIni-(int)delta);
					path.close();
					canvas.drawPath(path, sidePaint);
					
					// draw line from left
					paint.setStrokeWidth(15);
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setColor(getResources().getColor(R.color.azzurro));

					// The trend line joins only bars that were drawn. Values of zero or below are
					// skipped, so the line bridges over them.
					if (first) {
						first = false;
						x0 = xIni+20;
						y0 = yIni - (int)delta +10;
					} else {
						canvas.drawLine(x0, y0, xIni + 20, yIni - (int)delta+10, paint);
						x0 = xIni + 20;
						y0 = yIni - (int)delta+10;
					}
					
					//label con la data
					canvas.save();
					// The rotation makes the date read bottom-to-top. save/restore keep it from
					// affecting the next bar.
					canvas.rotate(-90, xIni+90, yIni-10);
					paint.setColor(getResources().getColor(R.color.blu));
					paint.setTextSize(getResources().getDimension(R.dimen.testoMicrobo));
					paint.setTextAlign(Align.LEFT);
					
					// date needs at least 8 characters. Characters 4–5 are the month as stored by
					// yyyyMMdd (01 → Jan, 12 → Dec), and 6–7 are the day. Shorter or non-numeric
					// text throws. Out-of-range months give an empty name.
					switch (Integer.parseInt(points.get(i).date.substring(4, 6)) - 1) {
					case 0:	
						month="Jan";
						break;
					case 1:
						month="Feb";
						break;
					case 2:
						month="Mar";
						break;
					case 3:
						month="Apr";
						break;
					case 4:
						month="May";
						break;	
					case 5:
						month="Jun";
						break;
					case 6:
						month="Jul";
						break;
					case 7:
						month="Aug";
						break;
					case 8:
						month="Sep";
						break;	
					case 9:
						month="Oct";
						break;
					case 10:
						month="Nov";
						break;
					case 11:
						month="Dec";
						break;					
					default:
						month="";
						break;
					}
					
					
					label = month + " " + points.get(i).date.substring(6, 8);
					canvas.drawText(label, xIni+barWidth+20, yIni-55, paint);
					
					// ripristina rotazione
					canvas.restore();							
				}
				
	    	}
			
			//label con il valore della misura
			paint.setColor(getResources().getColor(R.color.blu));
			paint.setTextSize(getResources().getDimension(R.dimen.testoMicrobo));
			paint.setTextAlign(Align.CENTER);
			
			// A second pass runs after all bars are drawn, so no later bar paints over an earlier
			// label.
			for (i=firstCol;i<=elementsToDraw;i++){

				// inizializza correttamente il delta di calcolo grafico
				double delta=0;
				
				// scala il punto in pixel sullo schermo rispetto al valore della misura
				switch (chartType) {
					case 1://weight
						delta=(points.get(i).weight / scaleFactor / 350) * height;
						// Shows the stored value, not the scaled one. The decimal separator
						// follows the default locale.
						label = String.format("%.0f", points.get(i).weight);
						break;
					case 2://bodyfat
						delta=(points.get(i).bodyFat / 50) * height;
						label = String.format("%.1f", points.get(i).bodyFat);
						break;	
					case 3://strenght
						delta=(points.get(i).leanMass / scaleFactor / 300) * height;
						label = String.format("%.0f", points.get(i).leanMass);
						break;
					case 4://endurance
						delta=(points.get(i).weight / scaleFactor / 400) * height;
						label = String.format("%.0f", points.get(i).weight);
						break;						
				}
	
				// assegna la distanza calcolata da sinistra al punto iniziale della barra 
				xIni=(i-firstCol)*(barWidth*2)+barDepth+20;
				yIni=height-barDepth;
				
				// The label sits on top of the bar, clamped as in the first pass.
				if (delta>height-100){
					delta=height-100;
				}

				// disegna barra se la misura ha un valore maggiore di zero
				if (delta>0){
		
					// label
					xIni=xIni+barDepth;
					canvas.drawText(label, xIni, yIni - (int)delta + 60, paint);
							
				}
			}
		}
			
	}
}
