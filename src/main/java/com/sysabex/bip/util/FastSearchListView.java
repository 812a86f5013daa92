/*
 * Paints a section index bar along the right edge of a list and scrolls the list to the section
 * touched on that bar. setAdapter takes the labels from an adapter that implements SectionIndexer.
 * onDraw splits the padded height evenly among the labels and puts a circle behind the current
 * one. onTouchEvent maps the touch Y to a section index, stores that label as currentSection and
 * calls setSelection with the position from getPositionForSection. barLeft and sectionHeight are
 * set in onDraw and read in onTouchEvent, so touch mapping relies on an earlier draw; after the
 * finger lifts, a handler redraws the view later.
 */
package com.sysabex.bip.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipListView;

import java.util.Locale;

import o.BipTheme;
import o.ThemeColorResolver;
import o.CharDecrypter;

public class FastSearchListView extends BipListView implements BipTheme.ThemeListener
{
    /**
     * Bar width in pixels, read from a dimension resource; label text size is half of it.
     */
    private float             scrollWidth;
    /**
     * Left x of the bar, recomputed on each draw; touches left of it are passed to the list.
     */
    private float             barLeft;
    /**
     * Label drawn with a circle behind it; setting it to emptyString removes the circle.
     */
    private String            currentSection;
    /**
     * Labels drawn in the bar, one row each; setAdapter replaces them when the adapter is a
     * SectionIndexer.
     */
    private String[]          sections = { decryptString(new char[] {}).intern() };
    private String emptyString = decryptString(new char[] {}).intern();
    private Context           context;
    /**
     * Height of one label row, computed with integer division in onDraw.
     */
    private int               sectionHeight;
    private Paint             textPaint;
    private Paint             backgroundPaint;
    private Paint             popupCirclePaint;
    private Paint             popupTextPaint;
    private Handler           redrawHandler;
    private float             circleRadius;

    private float             touchY;
    private int               sectionIndex;

    public FastSearchListView()
    {
        super(null);
    }

    public FastSearchListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public FastSearchListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Creates the four paints with static colors before any theme is known; applyTheme later
     * overwrites all four colors.
     */
    private void init(Context context)
    {
        this.context = context;
        Resources r = this.context.getResources();
        scrollWidth = r.getDimension(R.dimen.fastScrollWitdh);

        backgroundPaint = new Paint();
        textPaint = new Paint();
        textPaint.setColor(ThemeColorResolver.getColor(R.attr.staticColorDarkGray));
        // For example, a 40 px bar gives 20 px labels.
        textPaint.setTextSize(scrollWidth / 2);
        popupTextPaint = new Paint();
        popupTextPaint.setColor(ThemeColorResolver.getColor(R.attr.staticColorWhite));
        popupTextPaint.setTextSize(scrollWidth / 2);
        popupCirclePaint = new Paint();
        popupCirclePaint.setColor(ThemeColorResolver.getColor(R.attr.staticColorBlue));
        popupCirclePaint.setAntiAlias(true);
        circleRadius = context.getResources().getDimension(R.dimen.fastScrollCircleRadius);
    }

    @Override
    public final void applyTheme(BipTheme theme)
    {
       backgroundPaint.setColor(theme.getColor(R.attr.themeContentPrimaryBackground));
       textPaint.setColor(theme.getColor(R.attr.themeTextSecondaryColor));
       popupCirclePaint.setColor(theme.getColor(R.attr.themePopupPrimaryBackground));
       popupTextPaint.setColor(theme.getColor(R.attr.themePopupPrimaryTextColor));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // barLeft is assigned inside the call so onTouchEvent can use it; width 500, right padding
        // 10 and bar 40 give a bar from 450 to 490.
        canvas.drawRect(barLeft = getWidth() - getPaddingRight() - scrollWidth, getPaddingTop(),
                barLeft + scrollWidth, getHeight() - getPaddingBottom(), backgroundPaint);
        // For example, 540 px of padded height and 27 labels give 20 px rows; any remainder is
        // left empty at the bottom.
        sectionHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.length;
        
        // draw text
        for (int i = 0; i < sections.length; i++)
        {
            Paint paint = textPaint;
            if (sections[i].equals(currentSection))
            {
                // The circle is skipped when the matching label equals emptyString, so a cleared
                // selection never draws a circle.
                if (!currentSection.equals(emptyString))
                {
                    paint = popupTextPaint;
                    float circleCenterX = (barLeft + scrollWidth / 2) - (circleRadius / 4);
                    // A row's text baseline is the bottom of its slot, and the circle center is
                    // raised by half a radius to sit behind the glyphs; row 2 with top padding 8
                    // and 20 px rows gives a baseline at 68.
                    float circleCenterY = getPaddingTop() + sectionHeight * (i + 1);
                    canvas.drawCircle(circleCenterX, circleCenterY - circleRadius / 2, circleRadius,
                            popupCirclePaint);
                }
            }
            // The text starts half a text size to the right of barLeft.
            canvas.drawText(sections[i].toUpperCase(Locale.getDefault()),
                    (barLeft + popupTextPaint.getTextSize() / 2),
                    getPaddingTop() + sectionHeight * (i + 1), paint);
        }
    }

    @Override
    public void setEmptyView(View emptyView)
    {
        super.setEmptyView(emptyView);
        currentSection = emptyString;
    }
    
    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(adapter);

        // getSections must return an actual String array, or the cast throws; adapters without
        // SectionIndexer keep the previous labels.
        if (adapter instanceof SectionIndexer)
        {
            sections = (String[]) ((SectionIndexer) adapter).getSections();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches outside the index bar clear the selected section and go to the list
        if (event.getX() < barLeft)
        {
            currentSection = emptyString;
            return super.onTouchEvent(event);
        }
        
        // Touches on the bar return true below, so the list does not scroll on its own.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Select the section under the touch
                touchY = event.getY() - getPaddingTop() - getPaddingBottom();
                // For example, touchY 65 with 20 px rows gives section 3.
                sectionIndex = (int) Math.floor(touchY / sectionHeight);

                if (sectionIndex < 0 || sectionIndex >= sections.length)
                {
                    return super.onTouchEvent(event);
                }
                
                if (sections != null && sections.length > sectionIndex)
                {
                    currentSection = sections[sectionIndex];
                    // scroll to the n'th position of the list view.
                    if (!getAdapter().isEmpty())
                    {
                        // When the list has header or footer views, ListView wraps the adapter in
                        // a HeaderViewListAdapter, so the SectionIndexer is the wrapped adapter.
                        if (getAdapter() instanceof HeaderViewListAdapter)
                        {
                            setSelection(((SectionIndexer)((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).getPositionForSection(sectionIndex));
                        }
                        else
                        {
                            setSelection(((SectionIndexer) getAdapter()).getPositionForSection(sectionIndex));
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // A negative index consumes the event and keeps the current label; an index past
                // the last label changes nothing.
                touchY = event.getY();
                sectionIndex = (int) Math.floor(touchY / sectionHeight);

                if (sectionIndex < 0)
                {
                    return true;
                }

                if (sections != null && sections.length > sectionIndex)
                {
                    currentSection = sections[sectionIndex];
                    if (!getAdapter().isEmpty())
                    {
                        if (getAdapter() instanceof HeaderViewListAdapter)
                        {
                            setSelection(((SectionIndexer)((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).getPositionForSection(sectionIndex));
                        }
                        else
                        {
                            setSelection(((SectionIndexer) getAdapter()).getPositionForSection(sectionIndex));
                        } 
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // A new handler is created on each lift, and messages already queued on earlier
                // handlers still fire.
                redrawHandler = new InvalidateHandler(this);
                // redraw the view after 30 seconds
                redrawHandler.sendEmptyMessageDelayed(0, 30000);
                break;
        }

        return true;
    }

    /**
     * Created without a Looper argument, it uses the Looper of the thread that made it, which is
     * the thread delivering touch events, and calls invalidate on the view.
     */
    static final class InvalidateHandler extends Handler
    {

        private FastSearchListView owner;

        public InvalidateHandler(FastSearchListView owner)
        {
            this.owner = owner;
        }

        @Override
        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            owner.invalidate();
        }
    }

    private static long decryptKey = 2223622022796714178L;

    /**
     * Runs CharDecrypter.decrypt with decryptKey, then XORs each char from index 4 on with the
     * char at i % 4 and with (i - 4) * decryptKey. The long result is cast to char, which keeps
     * its low 16 bits. The first four chars serve only as a mask and are dropped from the returned
     * string.
     */
    private static String decryptString(char[] cypherText)
    {
        char[] clearText = CharDecrypter.decrypt(decryptKey, cypherText);

        for (int i = 4; i < clearText.length; i++)
        {
            clearText[i] = (char) (clearText[i] ^ clearText[i % 4] ^ (i - 4) * decryptKey);
        }

        return new String(clearText, 4, clearText.length - 4);
    } 
}
