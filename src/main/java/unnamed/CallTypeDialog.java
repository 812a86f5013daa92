package unnamed;

/** The voice/video call type chooser the contact lists keep a field for; no member of it is called in the tree. */
public class CallTypeDialog {
}
