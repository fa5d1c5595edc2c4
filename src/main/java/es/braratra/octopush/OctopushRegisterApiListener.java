/*
 * Callback pair for the result of a device registration request.
 */
package es.braratra.octopush;

public interface OctopushRegisterApiListener {
  void onSuccess();
  void onError(final OctopushError error);
}
