/*
 * Abstract action-mode callback for choosing several call-history contacts, whose subclass
 * supplies the menu inflater and the multi-choice switch. Creating the mode turns multi-choice
 * off, inflates the contextual contact menu, stores the mode and marks it active. Preparing
 * applies the current theme, and destroying turns multi-choice back on and clears the flag.
 */
package com.sysabex.bip.voip.callhistory;

import androidx.appcompat.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;

import com.sysabex.bip.R;

import unnamed.ImageLoader;
import common.KeyStepper;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public abstract class ContactsMultiChoiceModeListener implements ActionMode.Callback
{
    ActionMode actionMode;

    boolean actionModeActive;

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Each parameter is passed, with a label string produced by decryptString, to
        // ImageLoader's parameter check.
        ImageLoader.checkParameterNotNull(mode, decryptString(0,new char[]{},new char[]{},'\uc17c',new char[]{}).intern());
        ImageLoader.checkParameterNotNull(menu, decryptString(0,new char[]{},new char[]{},'\u0a38',new char[]{}).intern());

        ThemeContext context = ThemeManager.getInstance().currentTheme;
        if(context == null)
        {
            // A null current theme is reported through ImageLoader before the theming call.
            ImageLoader.throwUninitializedProperty(ThemeManager.decode(12,'\ua8c2',5).intern());
        }

        ThemeUtils.themeActionMode(context, mode, menu);

        // Returning false tells ActionMode the menu needed no update.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        ImageLoader.checkParameterNotNull(mode, decryptString(0,new char[]{},new char[]{},'\uc17c',new char[]{}).intern());

        setMultiChoiceEnabled(true);
        actionModeActive = false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        ImageLoader.checkParameterNotNull(mode, decryptString(0,new char[]{},new char[]{},'\uc17c',new char[]{}).intern());
        ImageLoader.checkParameterNotNull(menu, decryptString(0,new char[]{},new char[]{},'\u0a38',new char[]{}).intern());

        setMultiChoiceEnabled(false);

        MenuInflater inflater = this.getMenuInflater();

        if (inflater != null)
        {
            inflater.inflate(R.menu.contextual_menu_call_contacts, menu);
        }

        actionModeActive = true;

        // Kept so the subclass can reach the active mode later, for example to finish it.
        actionMode = mode;
        return true;
    }

    public abstract MenuInflater getMenuInflater();

    public abstract void setMultiChoiceEnabled(boolean b);
    private static int intKey = 0;
    private static char charKey = '\u34f2';
    private static long longKey = 0;

    /**
     * Builds a string one character at a time from myarr3. The first two arrays are cloned, then
     * adjusted with c2 and param. Before each character KeyStepper.step advances them, and the
     * output is myarr3[i] XORed with an element of the first array and with the three static keys.
     */
    private static String decryptString(int param,char[] c,char[] c1,char c2,char[] myarr3) {
        char[] myarr1 = c.clone();
        char[] myarr2 = c1.clone();
        char c3 = c2;
        char[] myarr4 = myarr3;

        myarr1[0] ^= c3;
        myarr2[2] += (char) param;

        char[] buf = new char[myarr4.length];

        int i = 0;
        while (i < buf.length) {
            KeyStepper.step(myarr1, myarr2, i);
            // The key index cycles through (i + 3) % 4, so the first array needs at least four
            // elements.
            buf[i] = (char) (


            (((myarr4[i] ^ myarr1[(i + 3) % 4]) ^ longKey) ^ intKey) ^ charKey


            );
            i++;
        }

        return new String(buf);
    }
}
