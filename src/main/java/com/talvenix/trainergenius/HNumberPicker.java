/*
 * A horizontal number picker that shows a row of evenly spaced values, scrolled by dragging.
 * setRange builds the value series, the default index and the number format, so it must be called
 * before the view is drawn or getValue is used. Touch moves update one shared offset, spostaX.
 * onDraw places every value relative to that offset and keeps it within range. On release,
 * ScrollTask keeps moving the offset on a background thread, then snaps it to the nearest value,
 * and getValue turns the offset back into an index.
 */
package com.talvenix.trainergenius;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HNumberPicker extends View {
   
    public HNumberPicker(Context context) {
		super(context);
	}

	public HNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	/**
	 * Filled by setRange in ascending steps of inc from start, so index 0 holds the lowest value.
	 */
	private double[] serie;
	private AsyncTask gestoreScroll;
	private int defaultSeriePosition = 0;
	private int totaleSerie = 0;
	/**
	 * Pixel offset of the whole row: a positive value moves the row right, bringing lower values
	 * to the centre. It is written both on the UI thread by touch moves and on ScrollTask's
	 * background thread.
	 */
	private float spostaX = 0;
	private float lastTouch = 0;
	private long lastTouchTime = 0;
	private boolean flinging = false;
	private float velocita = 0;
	/**
	 * Set on every draw to the view width minus the default label's width; neighbouring values sit
	 * half of this apart.
	 */
	private float intervalloElementi = 0;
	private String formatString;

    public final void setRange(double start, double end, double deflt, double inc) {
    	
    	// For example, start 0, end 10 and inc 0.5 give 20 steps, so the series holds 21 values.
    	totaleSerie = (int) ((end - start) / inc);
    	serie = new double[totaleSerie + 1]; 
    	double valore = start;
    	for (int i=0; i <= totaleSerie; i++) {
    		serie[i] = valore;
    		valore += inc;
    	}
    	defaultSeriePosition = (int) ((deflt - start) / inc);
    	// A computed position below 2 is raised to 2, so a default of 0 or 0.5 in that range still
    	// starts at the third value.
    	if (defaultSeriePosition < 2) {
    		defaultSeriePosition = 2;
    	}
    	// A new default is shown centred, not moved by the last drag.
    	spostaX = 0;
    	// Steps below 0.3 show two decimals, steps below 1 show one, and any larger step shows
    	// none.
    	if (inc < 0.3) {
    		formatString = "%.2f";
    	} else if (inc < 1) {
    		formatString = "%.1f";	
    	} else {
    		formatString = "%.0f";
    	}
    }

    public double getValue() {
    	// Each half-interval of offset counts as one value. With intervalloElementi 200 and
    	// spostaX 250, round(2.5) is 3, so default index 6 gives index 3. The index is then
    	// clamped to the array.
    	int serieIndex = defaultSeriePosition - Math.round(spostaX / (intervalloElementi / 2));
    	if (serieIndex < 0) {serieIndex = 0;}
    	if (serieIndex > serie.length - 1) {serieIndex = serie.length - 1;}
    	return serie[serieIndex];
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
    	int hMaxMisura = 100;
    	int wMaxMisura = 200;
    	
    	int hMisura = MeasureSpec.getMode(heightMeasureSpec);
    	int hDimensione = MeasureSpec.getSize(heightMeasureSpec);

    	// AT_MOST caps the size at 100 high and 200 wide, UNSPECIFIED uses those sizes, and
    	// EXACTLY keeps the size it is given.
    	if (hMisura == MeasureSpec.AT_MOST) {
    		hDimensione = Math.min(hDimensione, hMaxMisura);
    	} else if (hMisura != MeasureSpec.EXACTLY) {
    		hDimensione = hMaxMisura;
    	}
    	
    	int wMisura = MeasureSpec.getMode(widthMeasureSpec);
    	int wDimensione = MeasureSpec.getSize(widthMeasureSpec);

    	if (wMisura == MeasureSpec.AT_MOST) {
    		wDimensione = Math.min(wDimensione, wMaxMisura);
    	} else if (wMisura == MeasureSpec.EXACTLY) {
    		//la dimensione non viene cambiata
    	} else {
    		wDimensione = wMaxMisura;
    	}
    	
    	//viene indicata la dimensione allo sistema
   	    setMeasuredDimension(wDimensione, hDimensione);
   	    
    }

	@Override
	protected void onDraw(Canvas canvas) { 
	   	
    	super.onDraw(canvas);
    	
    	final int mLarghezza = getWidth();
    	final int mAltezza = getHeight();
    	final float mCentroLarghezza = mLarghezza / 2;
    	final float mCentroAltezza = mAltezza / 2;
    	
    	//attrezzi per disegnare
    	Paint mPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
    	
    	//disegna i bordi
    	int[] colori = {getResources().getColor(R.color.celeste), getResources().getColor(R.color.testo_input)};
    	// Gradient strips cover the left and right sixths of the view.
    	GradientDrawable bordoDx = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colori);
    	bordoDx.setBounds(0,0,mLarghezza / 6, mAltezza);
    	bordoDx.setCornerRadius(20f);
    	bordoDx.draw(canvas); 
    	GradientDrawable bordoSx = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colori);
    	bordoSx.setBounds(mLarghezza * 5 / 6,0,mLarghezza, mAltezza);
    	bordoSx.setCornerRadius(20f);
    	bordoSx.draw(canvas); 

    	//disegna la finestra
    	mPainter.setColor(getResources().getColor(R.color.azzurro));
    	// The highlighted window spans a quarter of the width, centred, and is inset 2 pixels top
    	// and bottom.
    	canvas.drawRect(mCentroLarghezza - (mLarghezza / 8) , 2, mCentroLarghezza + (mLarghezza / 8), mAltezza - 2, mPainter);
    	
    	//imposta la misura dei caratteri della serie
     	mPainter.setTextSize(getResources().getDimension(R.dimen.npHeight)); 
    	mPainter.setTextAlign(Paint.Align.CENTER);
    	Rect bounds = new Rect();
    	
    	//viene determinato lo spazio occupato dai testi
    	final String sStringaInput = String.format(formatString, serie[defaultSeriePosition]);
    	mPainter.getTextBounds(sStringaInput, 0, sStringaInput.length(), bounds);
    	// For example, a 600-pixel view with a 100-pixel label gives 500, so values sit 250 pixels
    	// apart.
    	intervalloElementi = mLarghezza - bounds.width();
    	    	
    	//disegna la serie
       	mPainter.setColor(getResources().getColor(R.color.nero));
       	for (int i=0; i <= totaleSerie; i++) {
    		String valoreStringa = String.format(formatString, serie[i]);
    		// Turns a comma decimal separator from the default locale into a dot.
    		valoreStringa = valoreStringa.replace(",", ".");
    		// Keeps the offset between default*step and -(total-default)*step, where step is half
    		// the interval, so the first or last value can reach the centre but go no further.
    		if (spostaX > defaultSeriePosition * intervalloElementi / 2) {
    			spostaX = defaultSeriePosition * intervalloElementi / 2;
    		}
    		if (spostaX < -(totaleSerie - defaultSeriePosition) * intervalloElementi / 2) {
    			spostaX = -(totaleSerie - defaultSeriePosition) * intervalloElementi / 2;
    		}
           	// Adding half the interval and the label's centre puts the default value at mid-width
           	// when the offset is zero: 250 + 50 = 300 in the 600-pixel example. Subtracting
           	// exactCenterY centres the text vertically.
           	canvas.drawText(valoreStringa, 
               		spostaX + ((i - defaultSeriePosition) * intervalloElementi / 2) + (intervalloElementi / 2) + bounds.exactCenterX(), 
               		mCentroAltezza - bounds.exactCenterY(), 
               		mPainter);
    	} 
    }
	
    /**
     * Returning true claims the whole gesture, so MOVE and UP events keep arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent evento) {
    	
    	//impedisce al genitore di intercettare il tocco
    	getParent().requestDisallowInterceptTouchEvent(true);
    	
    	//azioni per ogni tipo di tocco
    	switch (evento.getAction()) {
	    	case MotionEvent.ACTION_DOWN:
	    		
	    		//se la rotella stava correndo si ferma
	    		if (flinging) {
	    			// cancel(true) interrupts the task's sleep, and its loops stop on isCancelled,
	    			// leaving the offset where the finger landed.
	    			gestoreScroll.cancel(true);
	    			flinging = false;
	    		}
	    		
	    		//viene annotata la prima posizione al tocco
	    		lastTouch = evento.getX();
	    		lastTouchTime = System.currentTimeMillis();
	    		velocita = 0;
	    		
	    		break;
	    	case MotionEvent.ACTION_MOVE:
	    		
	    		//cambia la posizione di visualizzazione della serie
	    		float tocco = evento.getX();
	    		float tirata = tocco - lastTouch;
	    		lastTouch = evento.getX();
	    		spostaX += tirata;
	    		// Velocity is in pixels per millisecond, taken from the last move only.
	    		velocita = tirata / (System.currentTimeMillis() - lastTouchTime);
	    		lastTouchTime = System.currentTimeMillis();
	    		invalidate();
	    		
	    		break;
	    	case MotionEvent.ACTION_UP:
	    		
	    		//avvia l'effetto di scorrimento
	    		flinging = true;
	    		// Each release starts a new task, even when the finger did not move; with zero
	    		// velocity it only snaps.
	    		gestoreScroll = new ScrollTask();
	    		gestoreScroll.execute();
	    	   
	    		break;
    	}
    	
    	return true;
    }
    
    /**
     * Animates on the background thread and redraws through publishProgress on the UI thread.
     */
    private final class ScrollTask extends AsyncTask {

    	@Override
    	protected final Void doInBackground(Object[] params) {    		
    	   return fling();
    	}
    	
    	@Override
    	protected final void onProgressUpdate(Object[] values) {
    		HNumberPicker.this.invalidate();
    		super.onProgressUpdate(new Void[0]);
    	}
       	    
    	private Void fling() {
      	   // Velocity 2 gives 90 pixels. Each 40 ms step removes 10 and adds what is left: 80, 70,
      	   // down to 0, which is 360 pixels over 9 steps. The distance is capped at 500 either
      	   // way.
      	   float distanza = 45 * velocita;
      	   float distanzaMax = 500;
      	   if (distanza > distanzaMax) {
      		   distanza = distanzaMax;
      	   }
      	   if (distanza < -distanzaMax) {
      		   distanza = -distanzaMax;
      	   }  	
      	
      	   if (distanza > 0) {
      		   while (distanza > 0 && !isCancelled()) {
   			       distanza -= 10;
                   spostaX += distanza;
      			   pubblicaLento();    
          	   }
      	   } else if (distanza < 0) {
      		   while (distanza < 0 && !isCancelled()) {
   			       distanza += 10;
                   spostaX += distanza;
      			   pubblicaLento();    
      		   }
      	   }
      	   
      	   //allineamento
      	   float diffVal = spostaX % (intervalloElementi / 2);
      	   // The Java remainder keeps the sign of spostaX. With a step of 100, spostaX 260 leaves
      	   // 60. That is over a quarter interval, so it becomes -40 and the offset moves up to
      	   // 300, the next value.
      	   if (diffVal > (intervalloElementi / 4)) {
      		   diffVal = diffVal - (intervalloElementi / 2);
      	   } else if (diffVal < -(intervalloElementi / 4)) {
      		   diffVal = diffVal + (intervalloElementi / 2);
      	   }
      	   // Moves one pixel per update, with 1 ms pauses, so the snap is quick but still visible.
      	   if (diffVal > 0) {
      		   while (diffVal > 0 && !isCancelled()) {
      			  diffVal -= 1;
      			  spostaX -= 1;
      			  pubblicaVeloce();
      		   }
      	   } else if (diffVal < 0) {
      		   while (diffVal < 0 && !isCancelled()) {
       			  diffVal += 1;
      			  spostaX += 1;
      			  pubblicaVeloce();
      		   }
      	   }
   		   
   		   // Also reached after a cancel, since every loop exits on isCancelled.
   		   flinging = false;
    	   return null;
    	}

    	private void pubblicaLento() {
			publishProgress(new Void[0]); 
		    //pausa tra un aggiornamento e l'altro
		    try {
				// Paces the fling at about 25 updates a second; an interruption from cancel is
				// swallowed and ends the loop through isCancelled.
				Thread.sleep(40);
			} catch (InterruptedException e) {
			}  
		}

    	private void pubblicaVeloce() {
			publishProgress(new Void[0]); 
		    //pausa tra un aggiornamento e l'altro
		    try {
				// A 1 ms pause between the one-pixel snap steps.
				Thread.sleep(1);
			} catch (InterruptedException e) {
			}              		    
  		   
		}

    }


}
