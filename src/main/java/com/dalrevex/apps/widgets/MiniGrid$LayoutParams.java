package com.dalrevex.apps.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;

/**
 * Per-child layout information associated with MiniGrid.
 */
public class MiniGrid$LayoutParams extends ViewGroup.MarginLayoutParams {
    //the view pre-move point
    public int oldCellX;
    public int oldCellY;
    @ViewDebug.ExportedProperty
    public int posX;
    @ViewDebug.ExportedProperty
    public int posY;
    public boolean locked = false;
    public boolean positionChanged = false;
    public boolean dirty = true;
    private boolean firstPass = true;

    /**
     * The cell this view occupies
     */
    @ViewDebug.ExportedProperty
    public int cellX;
    @ViewDebug.ExportedProperty
    public int cellY;

    public MiniGrid$LayoutParams(int cellX, int cellY) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public MiniGrid$LayoutParams(android.view.ViewGroup.LayoutParams source) {
        super(source);
    }

    public MiniGrid$LayoutParams(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Centers the view inside its cell; the first call also records the starting cell.
     */
    public final void computePosition(int offsetX, int offsetY, int width, int height, int dw, int dh) {
        dirty = true;
        if (!locked) {
            posX = offsetX + dw * cellX + (dw - width) / 2;
            posY = offsetY + dh * cellY + (dh - height) / 2;
            if (firstPass) {
                firstPass = false;
                oldCellX = cellX;
                oldCellY = cellY;
            }
        }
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
