package o;

/** The emergency tab's page, as the main screen hands it out. */
public interface EmergencyView {
}
