package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** Opens a page of the service app by its kind (forum, secretary). */
public class JumpIndirectCommand extends BaseCommand {
    public static final String KEY = "jumpIndirect";

    public JumpIndirectCommand() {
        super(KEY);
    }

    public void setParams(VivoConstants.JumpType type) {
        put("type", type == null ? null : type.name());
    }
}
