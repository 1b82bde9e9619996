/*
 * Declares a renderer over subtypes of AdInfo: render takes the entry and a render config, while
 * renderChildren takes only the app info, identity holder, ad holder and report sink.
 */
package ui.render;

import entry.AdInfo;

import config.RenderConfig;

import app.identity.IdentityHolder;

import model.AdHolder;
import model.AppInfo;

import event.ReportSink;

public class ElementRenderer<T extends AdInfo> {
    public void render(T adInfo, AppInfo appInfo, IdentityHolder identityHolder, AdHolder adHolder, RenderConfig renderConfig, ReportSink reportSink) {
        throw null;
    }

    public void renderChildren(AppInfo appInfo, IdentityHolder identityHolder, AdHolder adHolder, ReportSink reportSink) {
        throw null;
    }

}
