/*
 * Lays children out in a grid of equal cells, filled row by row from the top left, and slides
 * existing children to new cells when a child is inserted or removed. Each child's LayoutParams
 * hold its cell and its pixel position. Adding a view assigns the cell from its index, onMeasure
 * sizes every child to the largest child and computes positions, and onLayout only places children
 * at those stored positions. After the first layout, the hierarchy callbacks shift the cells at or
 * after the changed index and start per-child ValueAnimators. These are tracked in
 * runningAnimators and lock the params while they interpolate the position.
 */
package com.dalrevex.apps.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class MiniGrid extends ViewGroup implements View.OnLongClickListener, ViewGroup.OnHierarchyChangeListener {

    // display members
    private int columns = 4;
    /**
     * Vertical gap added once per row to the measured height; cell width does not include any
     * horizontal spacing.
     */
    private int cellSpacing = 0;
    /**
     * When set and all children fit in one row, the width is shared among the used columns only,
     * and every shift repositions all eligible cells.
     */
    private boolean singleRowStretch = false;
    /**
     * Chooses between animated sliding and an immediate cell change in shiftChildCells.
     */
    private boolean animateChanges = true;
    // Derive the cell spacing from the cell width and the tallest child.
    private boolean autoSpacing = false;
    /**
     * Largest child size from the last onMeasure; every child is forced to it, and shiftChildCells
     * reuses it to compute target positions between measures.
     */
    private int maxChildWidth = 0;
    private int maxChildHeight = 0;

    // layout members
    private int cellWidth = 0;
    /**
     * cellWidth and cellHeight come from the last onMeasure and are reused by shiftChildCells
     * before the next measure runs.
     */
    private int cellHeight = 0;
    
    private int animDuration = 250;	// milliseconds
    /**
     * Stays true until the first onLayout finishes, so children added before then keep their cells
     * without shifting or animation.
     */
    private boolean inInitialLayout = true;
    /**
     * One animator per child params while a move is in progress; package-visible so
     * CellMoveAnimatorListener can drop finished entries.
     */
    HashMap<LayoutParams, Animator> runningAnimators = new HashMap<LayoutParams, Animator>();

    private Rect tempRect = new Rect();

    public MiniGrid(Context context) {
        this(context, null);
    }

    public MiniGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        inInitialLayout = true;

        // Do not split touch events across several children.
        setMotionEventSplittingEnabled(false);

        // Respond to changes in child elements to make updates.
        setOnHierarchyChangeListener(this);
    }

    /**
     * Takes effect at the next measure and for children added later; it neither reassigns existing
     * cells nor requests a layout. It must be non-zero before children are added, since
     * prepareLayoutParams divides by it.
     */
    public final void setColumns(int value) {
        columns = value;
    }

    public final void setCellSpacing(int value) {
        cellSpacing = value;
    }

   
    /**
     * Set the measured dimension.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no columns, or with no children, there is no grid to compute, so the default
        // ViewGroup measurement is used.
        if (columns <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int count = getChildCount();
        if (count <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // First, get the available size of the container viewgroup
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int gridWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int gridHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Next, reset the largest child size and measure every child to find it again.
        maxChildWidth = 0;
        maxChildHeight = 0;
        // Rows are counted over all children, GONE ones included: 6 children in 4 columns give (6
        // - 1) / 4 + 1 = 2 rows.
        int rowTotal = Math.max(0, (count - 1) / columns + 1);
        int usedColumns = Math.min(count, columns);
        // a single stretched row divides the width only among the children it has
        int columnsForThisRow = singleRowStretch && rowTotal == 1 ? usedColumns : columns;
        int childWidthForMeasure;
        // Under an exact width each child is offered an equal share of the whole width, padding
        // ignored; otherwise the child is given no limit.
        if (widthMode == MeasureSpec.EXACTLY) {
            childWidthForMeasure = gridWidth / columns;
        } else {
            childWidthForMeasure = 0;
        }
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            // add the max width and height to cell
            MiniGrid.LayoutParams lp = (LayoutParams) child.getLayoutParams();
            
            int childWidthMeasureSpec;
            if (widthMode == MeasureSpec.EXACTLY) {
                // don't take the gaps into account, just do average
                if (lp.width == LayoutParams.MATCH_PARENT) {
                    // if a cell wants to fill the parent we allow it to take the whole column width
                    childWidthMeasureSpec =
                            getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidthForMeasure, MeasureSpec.EXACTLY),
                                    0, lp.width);
                } else {
                    // if a cell has fixed width we stick to his measurement spec
                    childWidthMeasureSpec =
                            getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidthForMeasure, MeasureSpec.AT_MOST),
                                    0, lp.width);
                }
            } else {
                // the container width is not fixed, so the only thing we can do is let Android measure the cell
                childWidthMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidthForMeasure, MeasureSpec.UNSPECIFIED), 0, lp.width);
            }
            // Height is unconstrained, so each child reports its natural height.
            int childHeightMeasureSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height);
            // Call measure on the child just to get its size information.
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            if (childWidth > maxChildWidth) {
                maxChildWidth = childWidth;
            }
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight;
            }
        }
        
        // Measure again to apply the childSize
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            // Give every child the largest size found.
            child.measure(MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
        }

        // Work out the grid width and the width of each cell.
        int actualWidth = gridWidth;
        // Without an exact width, the grid is as wide as all columns of the widest child plus
        // horizontal padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            actualWidth = columns * maxChildWidth + getPaddingLeft() + getPaddingRight();
        }
        // Example: exact width 400, no padding, 3 children, 4 columns: cellWidth is 400 / 4 = 100,
        // or 400 / 3 = 133 with singleRowStretch on.
        cellWidth =
                (actualWidth - getPaddingLeft() - getPaddingRight()) / columnsForThisRow;
        // Makes the cell height equal the cell width when the height is not exact: cellWidth 100
        // and a tallest child of 80 give spacing 20 and cellHeight 100.
        if (autoSpacing) {
            cellSpacing = cellWidth - maxChildHeight;
        }

        // Determine the height this ViewGroup should report.
        int actualHeight = maxChildHeight * rowTotal + cellSpacing * rowTotal;
        if (heightMode == MeasureSpec.EXACTLY) {
            actualHeight = gridHeight - getPaddingTop() - getPaddingBottom();
        }
        this.cellHeight = actualHeight / rowTotal;
        // Padding is added after cellHeight is derived, so the cells divide only the inner height.
        actualHeight += getPaddingTop() + getPaddingBottom();

        // Compute left & top positions of all the cells
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        // Positions start at the padding origin; params locked by a running move keep the position
        // set by their animator.
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == View.GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.computePosition(childLeft, childTop, maxChildWidth, maxChildHeight, cellWidth, cellHeight);
            }
        }

        // The size is reported as computed and is not resolved against the measure specs.
        setMeasuredDimension(actualWidth, actualHeight);
    }

    /**
     * Places each visible child at the position stored in its layout params.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Computes nothing here; it uses the positions stored during measure or by an animator, so
        // a moving child appears wherever its update listener last put it.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childLeft = lp.posX;
            int childTop = lp.posY;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        // From now on, child additions and removals shift and animate the existing cells.
        inInitialLayout = false;
    }

    
    @Override
    public void addView(View child, int index) {
        // Routes through the three-argument form so every added child gets grid params with a
        // cell.
        addView(child, index, child.getLayoutParams());
    }

    @Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A negative index means append; the final index decides the cell.
        if (index < 0) {
            index = getChildCount();
        }
        // Grid params that already have a cell are reused and re-prepared for this index; any
        // other params are copied into new grid params.
        if (checkLayoutParams(params)) {
            super.addView(child, index, prepareLayoutParams((LayoutParams) params, index));
        } else {
            super.addView(child, index, prepareLayoutParams(params == null ? null : new LayoutParams(params), index));
        }
    }

    /**
     * Ensures that the LayoutParams for newly added children are valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Accepts only grid params marked dirty, meaning prepareLayoutParams or the cell
        // constructor set their cell; addView converts all others.
        return (params != null && (params instanceof LayoutParams) && ((LayoutParams) params).dirty);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated params get a provisional cell at the end of the list; addView later assigns the
        // cell for the real index.
        return prepareLayoutParams(new LayoutParams(getContext(), attrs), getChildCount());
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Don't allow developer to use any LayoutParams but ours
        return prepareLayoutParams(layoutParams == null ? null : new LayoutParams(layoutParams), getChildCount());
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return prepareLayoutParams(null, getChildCount());
    }

    /**
     * Maps a linear index to a cell row by row: with 4 columns, index 6 gives cellX 2 and cellY 1.
     * A null argument creates new wrap-content params. The params are marked dirty and in need of
     * a position.
     */
    private ViewGroup.LayoutParams prepareLayoutParams(LayoutParams params, int index) {
        int cellX = index % columns;
        int cellY = index / columns;
        if (params == null) {
        	params = new LayoutParams(cellX, cellY);
        } else {
        	params.cellX = cellX;
        	params.cellY = cellY;
        }
        params.positionChanged = true;
        params.dirty = true;
        
        // check cell data
        int childCount = getChildCount();
        int rowTotal = Math.max(0, (childCount - 1) / columns + 1);
        // If the column exceeds the current child count, the column is kept in oldCellX, clamped
        // to that count and logged. A row beyond the row count is only logged.
        if (params.cellX > childCount) {
        	params.oldCellX = params.cellX;
        	params.cellX = childCount;
        	Log.e("MiniGrid", "MiniGrid --- generateDefaultLayoutParams, the mCellX should not bigger then child counts, mCellX is " + params.cellX + ", child count is " + childCount);
        }
        if (params.cellY > rowTotal) {
        	Log.e("MiniGrid", "MiniGrid --- generateDefaultLayoutParams, the mCellY should not bigger then row counts, mCellY is " + params.cellY + ", row count is " + rowTotal);
        }
        
        return params;
    }

    // Kinds of change passed to shiftChildCells.
    private final static int ADD =  0;
    private final static int REMOVE =  1;

    /**
     * Moves each other child whose linear index is at or after the changed index one cell forward
     * for ADD or back for REMOVE. The changed child keeps the given index and moves only when
     * singleRowStretch is set and it is visible. Sizes come from the last measure, because no new
     * measure has run yet.
     */
    private void shiftChildCells(View child, int index, int action) {
        
    	// if in the initial layout we shouldn't move the views
    	if (inInitialLayout) {
    		// Until the first layout, children keep the cells that addView gave them and nothing
    		// is animated.
    		return;
    	}
    	
    	int count = getChildCount();
        int newCellIndex;

        Log.d("MiniGrid", "adjustChildCell : add or remove index " + index + ", child count is " + count + ", ADD or REMOVE is " + action);

        for (int i = 0; i < count; i++ ) {
            View cell = super.getChildAt(i);
            MiniGrid.LayoutParams lp = (MiniGrid.LayoutParams) cell.getLayoutParams();

            newCellIndex = -1;
            boolean needMove = false;
        	if (cell != child) {
	            // Linear index row by row: cell (1, 2) in 4 columns is 2 * 4 + 1 = 9, and an ADD
	            // at index 9 moves it to 10.
	            int currIndex = lp.cellY * columns + lp.cellX;
	            newCellIndex = currIndex;
	            if (currIndex >= index) {
	                if (action == ADD) {
	                	newCellIndex = currIndex + 1;
	                } else if (action == REMOVE) {
	                	newCellIndex = currIndex - 1;
	                } else {
	                	newCellIndex = -1;
	                }
	                if (newCellIndex != -1) {
	                	needMove = true;
		            	lp.oldCellX = lp.cellX; 
		        		lp.oldCellY = lp.cellY;
		        		lp.positionChanged = true; 
	                }
	            }
	        } else {
	        	newCellIndex = index;
	        	needMove = false;
	        }
        
        
	        // check if we need to layout
	        if (newCellIndex == -1) {
	        	// do nothing
	        } else if (cell == child && cell.getVisibility() != View.VISIBLE) {
        		// do nothing
	        } else {
	        	
	        	// In a stretched single row every cell width depends on the child count, so cells
	        	// before the change are repositioned too.
	        	if (this.singleRowStretch) {
	        		needMove = true;
	        	}
	        	
	        	if (needMove) {
	        		
	        		if (this.animateChanges) {

	                	int newCellY = newCellIndex / columns;
	                    int newCellX = newCellIndex % columns;
	            		// The delay grows by 15 ms per cell of distance from the change, so a
	            		// child moving to index 6 after an insert at 2 starts after 60 ms.
	            		int delay = Math.abs(index - newCellIndex) * 15;

	                    if (cell == null || indexOfChild(cell) == -1) {
	                        continue;
	                    }
	                    
	                    LayoutParams lpChild = (LayoutParams) cell.getLayoutParams();
	                    int oldIndex = lpChild.cellY * columns + lpChild.cellX;

	                    Log.d("MiniGrid", "animChildToCell, index is " + oldIndex + ", cell is (" + lpChild.cellX + ", " + lpChild.cellY + "), toCell is (" + newCellX + ", " + newCellY + ")");
	                    // A move already running for this child is cancelled first, so its end
	                    // listener leaves the lock to the new move.
	                    if (runningAnimators.containsKey(lpChild)) {
	                        Animator anim = runningAnimators.get(lpChild);
	                        anim.cancel();
	                        runningAnimators.remove(lpChild);
	                    }
	                    // To find the target, the code unlocks the params, computes the position
	                    // for the new cell from the last measured sizes, then locks them so
	                    // measures don't overwrite the animated position. The start position is
	                    // then restored.
	                    int fromX = lpChild.posX;
	                    int fromY = lpChild.posY;
	                    lpChild.cellX = newCellX;
	                    lpChild.cellY = newCellY;
	                    // calculate the new position of the child based on its changed cell
	                    lpChild.locked = false;
	                    if (!inInitialLayout) {
	                    	lpChild.computePosition(getPaddingLeft(), getPaddingTop(), 
	                    					        maxChildWidth, maxChildHeight, 
	                    					        cellWidth, cellHeight);
	                    }
	                    lpChild.locked = true; 
	                    int toX = lpChild.posX;
	                    int toY = lpChild.posY;                    
	                    lpChild.posX = fromX; 
	                    lpChild.posY = fromY; 

	                    // Registered before starting so a later shift can cancel it; the end
	                    // listener removes the entry.
	                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
	                    
	                    runningAnimators.put(lpChild, animator);
	                    
	                    animator.addUpdateListener(
	                            new CellMoveUpdateListener(this, lpChild, fromX, toX, fromY, toY, cell));
	                    
	                    animator.addListener(
	                    		new CellMoveAnimatorListener(this, lpChild, cell));

	                    animator.setDuration(animDuration);
	                    
	                    // A delayed start goes through the view's message queue; zero delay starts
	                    // at once.
	                    if (delay > 0) {
	                        postDelayed(new DelayedAnimatorStarter(this, animator), delay);
	                    } else {
	                        animator.start();
	                    }
	            		
	        		} else {
	        			// Without animation only the cell changes; its position is computed at the
	        			// next measure.
	        			lp.cellX = newCellIndex % columns;
                        lp.cellY = newCellIndex / columns;
	        		}
	        	}
	        }
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Disables haptic feedback and makes the grid the long-click listener, then shifts the
        // cells after the cell that addView already assigned to the new child.
        child.setHapticFeedbackEnabled(false);
        child.setOnLongClickListener(this);
        LayoutParams lp = ((LayoutParams) child.getLayoutParams());
        int newCellIndex = lp.cellX + lp.cellY * columns;
        shiftChildCells(child, newCellIndex, ADD);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Shifts the later cells back by one, into the cell the removed child held.
        LayoutParams lp = ((LayoutParams) child.getLayoutParams());
        int newCellIndex = lp.cellX + lp.cellY * columns;
        shiftChildCells(child, newCellIndex, REMOVE);
    }


    @Override
    public boolean onLongClick(View view) {
        // Returns false so the long press is not consumed by the grid.
        return false;
    }

    /**
     * Per-child grid state: the logical cell, the pixel position derived from it, and flags that
     * keep measurement and running moves from overriding each other.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * The absolute left position in pixels of the child
         * that this layout parameter is bound to.
         */
        int posX = 0;
        /**
         * The absolute top position in pixels of the child
         * that this layout parameter is bound to.
         */
        int posY = 0;
        /**
         * The logical X coordinate.
         */
        int cellX = 0;
        /**
         * The logical Y coordinate.
         */
        int cellY = 0;
        
        // animation: while locked the position is driven by the running animator
        protected boolean locked = false;
        /**
         * Set to -1 until computePosition records the starting cell; each shift copies the
         * previous cell here before moving.
         */
        int oldCellX = 0;
        int oldCellY = 0;
        /**
         * Set when a cell is assigned or moved, and cleared once computePosition has placed the
         * child.
         */
        protected boolean positionChanged = false;

        // set once the grid has assigned a cell to these params
        boolean dirty = false;
        /**
         * Lets computePosition record the starting cell only on its first call.
         */
        private boolean firstPass = true;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            
            // defaults
            positionChanged = true;
            oldCellX = -1;
            oldCellY = -1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            
            // defaults
            positionChanged = true;
            oldCellX = -1;
            oldCellY = -1;
        }

        /**
         * Used for generated params; starts dirty because the grid chose the cell.
         */
        public LayoutParams(int cellX, int cellY) {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // defaults
            positionChanged = true;
            oldCellX = -1;
            oldCellY = -1;
            
            this.cellX = cellX;
            this.cellY = cellY;
            this.dirty = true;
        }

        /**
         * Centers the view inside its cell; the first call also records the starting cell.
         */
        protected void computePosition(int leftStart, int topStart, int childWidth, int childHeight, int cellWidth, int cellHeight) {
            // Locked params belong to a running move, so measure passes leave the position to the
            // animator.
            if (this.locked) {
                return;
            }
            // Centers the child in its cell: padding 10, cellX 2, cellWidth 100 and a child 80
            // wide give 10 + 200 + 10 = 220.
            this.posX = leftStart + cellX * cellWidth + (cellWidth - childWidth) / 2;
            this.posY = topStart + cellY * cellHeight + (cellHeight - childHeight) / 2;
            if (firstPass) {
                firstPass = false;
                this.oldCellX = this.cellX;
                this.oldCellY = this.cellY;
            }
            this.positionChanged = false; 
        }

        @Override
        public String toString() {
            return "cell(" + cellX + ", "
                    + cellY + "), oldCell(" + oldCellX + ", " + oldCellY
                    + "), postion(" + posX + ", " + posY + ")"
                    + ", mPositionChanged : " + positionChanged
                    + ", mIsLocked : " + locked
                    + ", this = " + super.toString();
        }

    }
}
