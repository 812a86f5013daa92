package sg.torneto.common.service;

/** A games SDK service: its requests are grouped by the tag they were sent with, and closeService ends a group. */
public interface ISdkService {
    void closeService(Object tag);
}
