package common;

/** A SIM check page: the number the operator's network gives for this SIM (GeneralViewModel.getMsisdnProd). */
public interface MsisdnListener extends MessageCallback {
    void onMsisdnResult(String res);
}
