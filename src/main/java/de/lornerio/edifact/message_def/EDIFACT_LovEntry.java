/*
 * A list-of-values entry that also records a group and the message versions it applies to.
 */
package de.lornerio.edifact.message_def;

import de.lornerio.ecount.database.mapping.LovEntry;

public class EDIFACT_LovEntry extends LovEntry
{
    final EDIFACT_MessageVersion[] versions;
    public final String grp;

    public EDIFACT_LovEntry(I_EDIFACT_FieldStore fieldStore, String code, String description, String grp, String[] targets)
    {
        super(code,description);
        this.grp = grp;
        this.versions = new EDIFACT_MessageVersion[targets.length];
        for (int i = 0; i < targets.length; i++)
        {
            // Each target string is resolved through the field store, keeping the length and order
            // of targets.
            this.versions[i] = fieldStore.getVersionFromString(targets[i]);
        }
    }

    public EDIFACT_LovEntry(String code, String description, String grp, EDIFACT_MessageVersion[] versions)
    {
        super(code,description);
        this.grp = grp;
        this.versions = versions;
    }

    public EDIFACT_MessageVersion[] getTargetVersions()
    {
        // Returns the stored array itself, so changes made by a caller are seen by this entry.
        return this.versions;
    }
}
