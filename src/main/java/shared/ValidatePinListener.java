package shared;

/** A page that hears the wallet password's answer (validatePin; LoginStepView.onValidatePinResponse). */
public interface ValidatePinListener extends common.LoginStepView {
}
