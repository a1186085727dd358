package lanrotix.junkphotovideoremove.model;

/**
 * One item found by a scan, as handed to IScanCallback.
 */
public class JunkInfo {
}
