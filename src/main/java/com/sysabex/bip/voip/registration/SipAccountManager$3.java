/*
 * Callback for a call-settings request: when the request succeeds it asks the SipAccountManager
 * captured in the constructor to enable the second-number account picked by the captured flag, and
 * when it fails it logs the throwable.
 */
package com.sysabex.bip.voip.registration;

import com.sysabex.bip.BipApplication;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.settings.model.CallSettingsResponse;

import o.CharDecrypter;
import com.sysabex.bip.logger.AppLogger;
import common.CallSettingsCallback;

public final class SipAccountManager$3 implements CallSettingsCallback {
   private static long xorKey =2693991919808426658L;
   private boolean enabled; 
   private SipAccountManager manager; 
   /**
    * Both fields are set once here and read only by onSuccess, where the boolean picks the
    * global-SIM account over the plain second-number account.
    */
   public SipAccountManager$3 (SipAccountManager sipAccountManager, boolean isGlobalSimCard){
    try{    	
    	manager = sipAccountManager;        
    	enabled= isGlobalSimCard;
      return;
    }catch(Exception exception)
    {
      throw exception;
    }
  }

  @Override
  public void onRequestFinished(){
	  }
  
  @Override
  public void onRequestStarted(){
	  }

  @Override
  public void onSuccess(CallSettingsResponse callSettingsResponse){
    // The application context is used here, because the callback holds no context of its own.
    manager.setAccountEnabled(BipApplication.getAppContext(), enabled);
  }
  
  private static String decodeString( char[] carray){

	    // the first 4 characters are a key that is XOR'ed with the data
	    char[] buffer = CharDecrypter.decrypt(xorKey, carray);
	    // start from 5th character
	    for (int i = 4; i < buffer.length; ++i) {
	      // Each data character is XORed with one of the four key characters, cycling through them
	      // by i % 4, and with (i - 4) * xorKey narrowed to a char. For example, i = 6 uses
	      // buffer[2] and 2 * xorKey.
	      buffer[i] = (char) (buffer[i] ^ buffer[i % 4] ^ (i - 4) * xorKey);
	    }
	    // The four key characters are left out, so the result is four characters shorter than the
	    // decrypted buffer.
	    return new String(buffer, 4, buffer.length - 4);
	  }
  
  @Override
  public void onError(Throwable throwable){
    AppLogger.instance.log(0, BIPLogSeverity.ERROR, decodeString((new char[] {})).intern(), decodeString((new char[] {})).intern(), throwable);
  }
}
