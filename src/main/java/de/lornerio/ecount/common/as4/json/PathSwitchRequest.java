package de.lornerio.ecount.common.as4.json;

/**
 * User message request of the BDEW path switch service (JSON "Profile": "BDEWPathSwitch"); it
 * carries only the common request fields.
 */
public class PathSwitchRequest extends UserMessageRequest {
}
