/*
 * Declares three hooks for reporting a scan: a start signal, each JunkInfo as found, and the final
 * list.
 */
package lanrotix.junkphotovideoremove.callback;

import lanrotix.junkphotovideoremove.model.JunkInfo;

import java.util.ArrayList;

public interface IScanCallback {
    void onBegin();
    void onProgress(JunkInfo rubbish);
    void onFinish(ArrayList<JunkInfo> rubbishes);
}
