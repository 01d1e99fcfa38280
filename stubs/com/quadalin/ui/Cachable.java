/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui;

/** Marker for wizard pages that keep their state between activations. */
public interface Cachable {
}
