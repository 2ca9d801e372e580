package com.talvenix.trainergenius;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * ListView whose rows can be long-pressed and dragged. Rows swap once moved a full row height, and
 * the list auto-scrolls near its edges. items must be the list the adapter shows, because swaps
 * edit items and then notify the adapter.
 */
public class DynamicListView extends ListView{
    private BitmapDrawable hoverDrawable;       //Drawable per l'elemento trascinato
    private int mobilePosition;                 //posizione dell'elemento da muovere, corrente
    private int targetPosition;                 //posizione dove sposto l'elemento mobile
    private int deltaY=0;                       //differenza movimento verticale
    private int currentY, downY;                //coordinate (y) dell'item alla partenza dell'azione e attualmente alla fine
    private int itemHeight;                     //altezza del drag and drop list item
    private int scrollOffset;                   //posizione finale dello scroll
    private int scrollDirection;                //direzione dello scrolling dell'area della lista
    public ArrayList<Exercise> items;           //array delle voci da visualizzare
    private int mode;                           //routine o workout?
    private Runnable scrollRunnable;            //Runnable of scrolling
    private Handler scrollHandler;              //Handler of scrolling
    private Rect hoverBounds;                   //deltaY dipendente dal bounds iniziale e rettangolo del drawable
    private Rect originalBounds;                //vecchia deltaY ed iniziale per calcolare l'area colpita
    private boolean autoScrolling;              //flag per determinare se si è in posizione autoScroll o no
    private boolean dragging=false;             //flag per determinare se si sta eseguendo il drag
    private boolean dropPending;                //flag per determinare il drop e bloccare lo scroll anche se le condizioni di movimento sono valide
    private final int defaultPosition=1;        //indice dell'elemento da trascinare di default
    private final int noPosition=-1;            //indice dell'elemento da trascinare inesistente
    private AdapterView.OnItemLongClickListener longClickListener =new AdapterView.OnItemLongClickListener(){

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
			
			// A mode of 0 disables dragging, but the long press is still consumed.
			if (mode!=0){
	            // The pressed row is visible, so its child index is the position minus the first
	            // visible position.
	            mobilePosition=position;
	            
	            //estrae al view associata alla posizione dell'item da muovere nella lista
	            View hoverView = getChildAt(mobilePosition - getFirstVisiblePosition());
	            
	            //estrae la view associata all'item trovato
	            int width = hoverView.getWidth();
	            itemHeight = hoverView.getHeight();
	
	            int top =hoverView.getTop();
	            int left=hoverView.getLeft();
	            
	            //disegna l'intera view in un bitmap
	            Bitmap bitmap =Bitmap.createBitmap(width, itemHeight, Bitmap.Config.ARGB_8888);
	            Canvas canvas=new Canvas(bitmap);
	            hoverView.draw(canvas);
	            
	            //disegna un bordo rettangolare di colore blu
	            Rect border = new Rect(0, 0, width, itemHeight);
	            Paint borderPaint = new Paint();
	            borderPaint.setStyle(Paint.Style.STROKE);
	            borderPaint.setStrokeWidth(10);
	            borderPaint.setColor(Color.BLUE);    
	            canvas.drawRect(border, borderPaint);
	            
	            //crea un drawable dal bitmap
	            hoverDrawable=new BitmapDrawable(getResources(), bitmap);
	            
	            //setta il bounds del drawable al bounds della view, inizializza hoverBounds con il bounds del drawable  
	            originalBounds=new Rect(left,top,left+width,top+itemHeight);
	            hoverBounds = new Rect(originalBounds);
	            hoverDrawable.setBounds(hoverBounds);
	            // Alpha 90 of 255 makes the floating copy translucent. dispatchDraw paints it over
	            // the children.
	            hoverDrawable.setAlpha(90);
	            
	            
	            //setta la visibilità dell'item iniziale a nascosto
	            hoverView.setVisibility(INVISIBLE);
	            
	            dragging=true;          
	            autoScrolling=false;
	            dropPending=false;
	            
	            }

				return true;
		}           
    };
   
    
    public DynamicListView(Context context) {
        super(context);
        installLongClickListener();
    }
    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        installLongClickListener();
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        installLongClickListener();
    }

    //collega il long click event listener
    private void installLongClickListener() {
        this.setOnItemLongClickListener(longClickListener);
    }   
    
    public void setArrayList(ArrayList<Exercise> exercises){
    	this.items=exercises;
    }
    
    public void setType(int type){
    	this.mode=type;
    }    
    
    
    
    @Override
    protected void dispatchDraw(Canvas canvas){
        super.dispatchDraw(canvas);
        
        //disegna l'hoverDrawable selezionato
        if (hoverDrawable != null) {
            hoverDrawable.draw(canvas);
        }
    }

    //ricevo l'evento di touch e gestisco il moviemnto dell'item selezionato
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // Masking drops the pointer-index bits carried by multi-touch actions.
        switch (ev.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
            	//salva il punto dove è iniziato il movimento
                downY=(int) ev.getY();
                break;
                
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            	// finito il drag
	            	if (dragging){
	            		int i;
	            		// setta dropping a true e autoscrolling a false
	            		dropPending=true;
	            		if (autoScrolling){
	            			autoScrolling=false;
	            		}
	                    if (scrollHandler!=null){
	                    	scrollHandler.removeCallbacks(scrollRunnable);
	                    	scrollHandler=null;
	                    }
	                   	                   
	                    // regola il punto finale del drag and drop
	                    int finalScroll=deltaY+scrollOffset;
	                    
	                    // se il movimento < di x% : scroll indietro
	                    // se il movimento > di x% : scroll avanti
	                    
	                    if(Math.abs(finalScroll)>itemHeight/2){
	                   		if (finalScroll>0){
	                   			for(i=finalScroll;i<=itemHeight;i++){                   		
	                   				handleScroll(0,i);
	                   			}
	                   		}
	                   		else{
	                   			for(i=finalScroll;i>=-itemHeight;i--){
	                   				handleScroll(0,i);
	                   			}                   			
	                   		}
	                    }else{
                   			if (finalScroll>0){
                   				for(i=finalScroll;i>=0;i--){
                   					handleScroll(0,i);
                   				}
	                   		}
	                   		else{
	                   			for(i=finalScroll;i<=0;i++){
	                   				handleScroll(0,i);
	                   			}
	                   		}
	                    }
	                    
	                    // reset dei parametri del drop
		            	dragging=false;
		            	hoverDrawable=null;            	
		            	// Looked up again because swaps may have changed mobilePosition. The
		            	// result is null if the row has scrolled out of view.
		            	View hoverView = getChildAt(mobilePosition - getFirstVisiblePosition());
		            	if (hoverView!=null){
		            		hoverView.setVisibility(VISIBLE);
		            	}
	            	}
	            	break;
            
            case MotionEvent.ACTION_MOVE:
                currentY=(int) ev.getY();
                deltaY=currentY-downY;
                if (dragging){
                	// calcola lo scroll finale
                	handleScroll(0,deltaY+scrollOffset);
                }
                break;
            default:
                break;
        }
        // Always passed on, so ListView keeps its own scroll, click and long-press handling.
        return super.onTouchEvent(ev);
    }
    
    private void handleScroll(int source,int y){
    	// While auto-scrolling, only calls from the runnable (source 1) move the drag.
    	if (autoScrolling && source!=1){
    		return;
    	}
        //analizo il movimento dell'item per verificare se è necessario lo scrolling della lista
        if (y>0){
        	// muovo sotto
        	// target posito the item i'm going to swap with
        	//estraggo la 'targetPosition' prossima alla posizione dell'item in movimento, in base alle coordinate Y del drawable item
        	targetPosition=mobilePosition+1;
        	
        	// differenza tra l'altezza totale della lista visibile nella view e il posizionamento (bottom) del drawable
        	int spaceBelow=getHeight()-hoverDrawable.getBounds().bottom;
        	
        	// ultimo item della ListView
        	int lastPosition=getAdapter().getCount()-1;
        	
            // Downward auto-scroll starts when the floating row's bottom is within two row heights
            // of the view bottom. The finger must be moving down, and the row must come before the
            // last three adapter entries.
            if(spaceBelow<=(itemHeight*2) && mobilePosition<lastPosition-2 && autoScrolling==false && dropPending==false && deltaY>0){
            	scrollDirection=1;
            	startAutoScroll(1);
            }
            // Downward auto-scroll stops at the last entry or when the finger reverses.
            if ((mobilePosition==lastPosition || deltaY<0) && autoScrolling==true){
            	// blocca le condizioni di autoscroll
            	autoScrolling=false;
                if (scrollHandler!=null){
                	scrollHandler.removeCallbacks(scrollRunnable);
                }
            }
    		updateDragPosition(y);        
        }else{
        	if (y<0){
        		// muovo sopra
        		// target position the item i'm going to swap with
        		targetPosition=mobilePosition-1;
        		// Upward auto-scroll starts when the floating row's top is within two row heights
        		// of the view top and the row index is above 3.
        		if (hoverDrawable.getBounds().top<=(itemHeight*2) && mobilePosition>3 && autoScrolling==false && dropPending==false && deltaY<0){
            		scrollDirection=-1;
            		startAutoScroll(-1);
            	}
        		// stoppa il timer quando sono in begin o sopra rispetto al punto di inizio drad and drop 
        		if ((mobilePosition==0 || deltaY>0) && autoScrolling==true){
        			autoScrolling=false;
        			if (scrollHandler!=null){
        	    		scrollHandler.removeCallbacks(scrollRunnable);
        			}
        		}
        		updateDragPosition(y);
        	}
        }
    }

    private void updateDragPosition(int y){
        View movedView = getChildAt(mobilePosition - getFirstVisiblePosition());
        View swapView=getChildAt(targetPosition-getFirstVisiblePosition()); 
        
    	int top=originalBounds.top+deltaY;
    	if (deltaY>=0){	
    		// The floating copy moves only while it stays fully inside the view. Otherwise it
    		// stays where it last was.
    		if ((originalBounds.top+deltaY)+itemHeight<=getHeight()){
    			hoverBounds.offsetTo(originalBounds.left, originalBounds.top+deltaY);
    			hoverDrawable.setBounds(hoverBounds);
    			invalidate();
    		}
    	} 
        else {
        	if (top>=0){
	            hoverBounds.offsetTo(originalBounds.left, originalBounds.top+deltaY);
	            hoverDrawable.setBounds(hoverBounds);
	            invalidate();
        	}
        }
        
        
        //analizzo swapping dell'item se mobile ha raggiunto il target
        if(Math.abs(y)>=itemHeight){
        	//resetto la animazione della 'targetPosition'
            ObjectAnimator animator;
            if(swapView!=null){
                // Clears the neighbour's temporary offset before the swap redraws it.
                animator=ObjectAnimator.ofFloat(swapView, View.TRANSLATION_Y, 0);
                animator.setDuration(0);
                animator.start();
            }
            // Data is swapped only if the moved top is at least one row height below the view top.
            // Otherwise, or when the swap is refused, the dragged row stays where it is.
            boolean swapped=false;
            if (top>=itemHeight){
                int from = mobilePosition, to = targetPosition;
                if (to<=getAdapter().getCount()-1 && to >=0){
        			Exercise fromVettore=items.get(from);
        			Exercise toVettore=items.get(to);
	        		int fromCode=fromVettore.code;
	        		int toCode=toVettore.code;
	        		// Two order values that are both multiples of 10 never swap. If exactly one
	        		// is, the other's order moves by one according to the drag direction.
	        		if(fromCode % 10==0 && toCode % 10==0){
	        			//non scambio
	        		}else{
	        			if (fromCode %10 ==0){
		        			if (from>to){
		        				toVettore.code++;
			        		}else{
			        			toVettore.code--;
		            		}
		        		}else{
		        			if (toCode %10 ==0){
			        			if (from>to){
			        				fromVettore.code--;
			        			}else{
			        				fromVettore.code++;
				                }
			        		}
		        		}
	            		// List positions swap, while each item keeps its own order value.
	            		items.set(from, toVettore);
	            		items.set(to, fromVettore);
	        	        ((BaseAdapter)getAdapter()).notifyDataSetChanged();	        			
	        	        swapped=true;
		        	}
        		}
            }
            
            // In begin reset dei valori delle views
            if (movedView!=null && swapped){
            	movedView.setVisibility(VISIBLE);
            }	        
            if (swapView!=null && swapped){
            	swapView.setVisibility(INVISIBLE);
            }
            // The drag restarts from the current finger position, so the next swap again needs a
            // full row.
            if (swapped){
            	mobilePosition=targetPosition;
            }
            downY=currentY;
            scrollOffset=0;
            originalBounds.top=originalBounds.top+deltaY;
            deltaY=0;
        }
        else {
            
        	//animate the 'targetPosition' con la 'currentMovementPosition' voce dell'item trascinato
        	ObjectAnimator animator;
            if(swapView!=null){
                // A zero-duration animator makes the neighbour track the finger, sliding opposite
                // to the drag.
                animator=ObjectAnimator.ofFloat(swapView, View.TRANSLATION_Y, -y);
                animator.setDuration(0);
                animator.start();
            }
        }
    }

    
    private void startAutoScroll(final int direction){
		
    	// With interval 0, each run reposts at once and scrolls 10 px per message.
    	int interval=0;
    	
        if(!autoScrolling){

            autoScrolling=true;
            scrollOffset=0;
            // The no-argument Handler posts to the calling thread's looper.
            scrollHandler=new Handler();
            scrollRunnable=new Runnable(){
                @Override
                public void run() {
                    if (autoScrolling){
                    	int finalScroll=0;
                    	if(direction==1){
                    		finalScroll=10;
                    	}else{
                    		finalScroll=-10;
                    	}
                    	scrollOffset=scrollOffset+finalScroll;
                    	// scrollOffset is kept within ±itemHeight, so auto-scroll alone reaches
                    	// one swap at a time.
                    	if (scrollOffset>itemHeight){
                    		scrollOffset=itemHeight;
                    	}
                    	if (scrollOffset<-itemHeight){
                    		scrollOffset=-itemHeight;
                    	}
                        smoothScrollBy(finalScroll,0);
                        
                        //update my view
                        finalScroll=deltaY+scrollOffset;
                        
                        // gestione scroll da 'autoscroll flag'
                        handleScroll(1,finalScroll);
                        
                        // Reposts only while autoScrolling is set. Clearing the flag ends the
                        // loop.
                        scrollHandler.postDelayed(scrollRunnable,interval);
                    }
                }
            };
            
        	// scrolla dopo *interval* millisecondi
            scrollHandler.post(scrollRunnable);
        }
    }
}
