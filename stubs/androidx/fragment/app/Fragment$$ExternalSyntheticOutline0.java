// Stand-in for androidx.fragment.app.Fragment$$ExternalSyntheticOutline0, a holder class that the
// Android build's dexer synthesizes (no package serves it). The chart library's
// RenderableSeriesLicenseValidator names it only as a constructor's parameter type; no member is called.
package androidx.fragment.app;

public final class Fragment$$ExternalSyntheticOutline0 {
}
