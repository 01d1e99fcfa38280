package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;

/**
 * Provides a QPropertyID.
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface QPropertyIDProvider {
  /**
   * Get the QPropertyID.
   *
   * @return the QPropertyID.
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  String getQPropertyID();
}
