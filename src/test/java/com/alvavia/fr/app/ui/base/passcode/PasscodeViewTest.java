package com.alvavia.fr.app.ui.base.passcode;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The passcode keypad: keys sit in a grid of three columns that shares out the keypad's size. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeViewTest {

    private static void layOut(View keypad) {
        int size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        keypad.measure(size, size);
        keypad.layout(0, 0, 300, 300);
    }

    /** Keys numbered from 1; keys[0] is the adapter's count. */
    private static BaseAdapter keys(Context app, int[] keys) {
        return new BaseAdapter() {
            @Override public int getCount() { return keys[0]; }
            @Override public Object getItem(int position) { return position; }
            @Override public long getItemId(int position) { return position; }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                TextView key = convertView != null ? (TextView) convertView : new TextView(app);
                key.setText(String.valueOf(position + 1));
                return key;
            }
        };
    }

    @Test
    public void keysAddedWhileTheKeypadKeepsItsSizeGetTheirCells() {
        Context app = RuntimeEnvironment.getApplication();
        PasscodeView keypad = new PasscodeView(app, null);
        keypad.setLayoutParams(new ViewGroup.LayoutParams(300, 300));
        int[] keys = {3};
        BaseAdapter adapter = keys(app, keys);
        keypad.setAdapter(adapter);
        layOut(keypad);

        keys[0] = 6;
        adapter.notifyDataSetChanged();
        layOut(keypad);

        View first = keypad.getChildAt(0);
        View last = keypad.getChildAt(5);
        assertEquals(new Rect(0, 0, 100, 150), new Rect(first.getLeft(), first.getTop(), first.getRight(), first.getBottom()));
        assertEquals(new Rect(200, 150, 300, 300), new Rect(last.getLeft(), last.getTop(), last.getRight(), last.getBottom()));
    }

    @Test
    public void keysRemovedFromTheAdapterLeaveTheKeypad() {
        Context app = RuntimeEnvironment.getApplication();
        int[] keys = {9};
        BaseAdapter adapter = keys(app, keys);
        PasscodeView keypad = new PasscodeView(app, null);
        keypad.setAdapter(adapter);

        keys[0] = 6;
        adapter.notifyDataSetChanged();

        assertEquals(6, keypad.getChildCount());
    }

    @Test
    public void tenKeysShareAFixedHeightInFourRows() {
        Context app = RuntimeEnvironment.getApplication();
        PasscodeView keypad = new PasscodeView(app, null);
        keypad.setLayoutParams(new ViewGroup.LayoutParams(300, 400));
        keypad.setAdapter(keys(app, new int[] {10}));
        keypad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        keypad.layout(0, 0, 300, 400);

        View last = keypad.getChildAt(9);
        assertEquals(new Rect(0, 300, 100, 400), new Rect(last.getLeft(), last.getTop(), last.getRight(), last.getBottom()));
    }

    @Test
    public void keysAfterAGoneFirstKeyOfARowStayInThatRow() {
        Context app = RuntimeEnvironment.getApplication();
        PasscodeView keypad = new PasscodeView(app, null);
        keypad.setLayoutParams(new ViewGroup.LayoutParams(300, 300));
        keypad.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return 6; }
            @Override public Object getItem(int position) { return position; }
            @Override public long getItemId(int position) { return position; }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                TextView key = new TextView(app);
                key.setText(String.valueOf(position + 1));
                return key;
            }
        });
        keypad.getChildAt(3).setVisibility(View.GONE);
        layOut(keypad);

        View five = keypad.getChildAt(4);
        View six = keypad.getChildAt(5);
        assertEquals(new Rect(0, 150, 100, 300), new Rect(five.getLeft(), five.getTop(), five.getRight(), five.getBottom()));
        assertEquals(new Rect(100, 150, 200, 300), new Rect(six.getLeft(), six.getTop(), six.getRight(), six.getBottom()));
    }
}
