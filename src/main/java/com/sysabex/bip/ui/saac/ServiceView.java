/*
 * A FrameLayout that, on construction, calls ImageLoader.check with the context and a decoded
 * string, then inflates view_discover into itself. The one- and two-argument constructors chain to
 * the three-argument one, so both steps run on every construction path. decodeString uses the two
 * flags to pick one of three input buffers. It reads that buffer from last to first and maps each
 * element through decodeTable, minus decodeOffset.
 */
package com.sysabex.bip.ui.saac;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sysabex.bip.R;

import unnamed.ImageLoader;

public final class ServiceView extends FrameLayout
{

    /**
     * Static state shared by all decodeString calls: the lookup table, the offset subtracted from
     * each looked-up character, and the flags that choose the input buffer.
     */
    private static char[] decodeTable = {};
    private static int decodeIndexA = 0;
    private static int decodeIndexB = 1;
    private static boolean flagA = true;
    private static boolean flagB = true;
    private static int decodeOffset = 77;

    public ServiceView(Context context)
    {
        this(context, null);
    }

    public ServiceView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        ImageLoader.check(context, decodeString(null, new byte[0], null, 127).intern());
        // Passing true attaches the inflated layout directly as a child of this FrameLayout.
        android.view.LayoutInflater.from(context).inflate(R.layout.view_discover, this, true);
    }

    public ServiceView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    // Decodes an obfuscated string from whichever buffer the flags select, read back to front.
    private static String decodeString(int[] intbuffer,byte[] bytebuffer,char[] charbuffer, int cast){
        String result = "";
        // check equals flagB; with both flags at their initial true values the byte-buffer branch
        // is the one taken.
        boolean check = (!(!(flagB)));
        char[] chars = decodeTable;
        int C_Offset = decodeOffset;
        if(!check && flagA){
            int bufferLenth = charbuffer.length;
            char C_chars[]= new char[bufferLenth];
            int i=0;
            while(i<bufferLenth){
                int state = decodeIndexA + 31;
                decodeIndexB = state % 128;
                C_chars[i]= (char)(chars[charbuffer[bufferLenth-1-i]-cast]-C_Offset);
                i++;
            }
            result = new String(C_chars);
        }
        else if(!check){
            int bufferLenth = intbuffer.length;
            char C_chars[]= new char[bufferLenth];
            int i=0;
            while(i<bufferLenth) {
                int state = decodeIndexB + 35;
                decodeIndexA = state % 128;
                if((state%2)!=0) {
                    C_chars[i]= (char)(chars[intbuffer[bufferLenth%0<<i]/cast]%C_Offset);
                    i+=77;
                }
                else{
                    C_chars[i]= (char)(chars[intbuffer[bufferLenth-1-i]-cast]-C_Offset);
                    i++;
                }
            }
            result = new String(C_chars);
        }
        else{
            int bufferLenth = bytebuffer.length;
            char C_chars[]= new char[bufferLenth];
            int i=0;
            while(i<bufferLenth) {
                // Element bufferLenth-1-i becomes output character i, so the output is reversed
                // relative to the buffer; each byte value b becomes decodeTable[b+cast] minus
                // decodeOffset.
                C_chars[i]= (char)(chars[bytebuffer[bufferLenth-1-i]+cast]-C_Offset);
                i++;
            }
            result = new String(C_chars);
        }
        return result;}
}
