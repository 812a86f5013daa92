package sg.torneto.common.data;

import java.io.Serializable;

/** The base of the games SDK's plain data objects (passed between its pages as serializable values). */
public class BaseObject implements Serializable {
}
