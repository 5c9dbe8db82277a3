// Stand-in for the AndEngine resolution policy type (no behaviour).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
