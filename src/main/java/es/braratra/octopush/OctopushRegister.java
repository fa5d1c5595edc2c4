/*
 * Registers this device for pushes under a user id set through the nested Builder. register checks
 * Play Services and builds a device DTO from OctopushSession. When a token is already stored, it
 * sends the DTO straight to the server and forwards the result to the callback. Otherwise it hands
 * the user id and callback to the session through setTryRegister and starts
 * OctopushRegistrationIntentService with the DTO.
 */
package es.braratra.octopush;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Esta clase es la encargada de hacer todo el proceso del registro del device.
 */
public class OctopushRegister {
  private final String idUser;

  private OctopushRegister(Builder builder) {
    this.idUser = builder.idUser;
  }

  /**
   * Método responsable de comprobar todas las condiciones necesarias para generar el registro de un dispositivo.
   */
  public void register(final OctopushCallback.Empty octopushCallback) {
    OctopushSession octopushSession = OctopushSession.getInstance();
    Context context = octopushSession.getOctopushContext();

    // Without Play Services, the callback fails at once with CODE_ERROR_PLAY_SERVICES and nothing
    // is sent.
    boolean isPlayServicesOk = OctopushUtils.checkPlayServices(context);
    if (isPlayServicesOk) {
      OctopushDeviceDTO octopushDeviceDTO = new OctopushDeviceDTO(this.idUser, octopushSession.getDeviceUUID(false), octopushSession.getAppKey(),
                                                                  octopushSession.getAppVersion(), OctopushConstants.IS_FCM);
      // A stored token counts only if it is non-null and non-empty. Otherwise both else branches
      // take the same path and request registration through the service.
      if (octopushSession.hasToken()) {
        String pushToken = octopushSession.getToken(true);
        if (pushToken != null && !pushToken.equals("")) {
          octopushDeviceDTO.setToken(pushToken);
          OctopushDeviceApiManager octopushDeviceApiManager = new OctopushDeviceApiManager();
          octopushDeviceApiManager.register(octopushDeviceDTO, new OctopushRegisterApiListener() {
            @Override public void onSuccess() {
              octopushCallback.onSuccess();
            }

            @Override public void onError(OctopushError error) {
              octopushCallback.onError(error);
            }
          });
        }
        else {
          // Registro del token
          octopushSession.setTryRegister(this.idUser, octopushCallback);
          // setTryRegister is called first so that the user id and callback are in the session
          // before the service starts.
          startServiceOctopushRegistration(context, octopushSession, octopushDeviceDTO);
        }
      }
      else {
        // Registro del token
        octopushSession.setTryRegister(this.idUser, octopushCallback);
        startServiceOctopushRegistration(context, octopushSession, octopushDeviceDTO);
      }
    }
    else {
      octopushCallback.onError(new OctopushError(OctopushConstants.CODE_ERROR_PLAY_SERVICES, context.getString(R.string.octopush_play_service_error)));
    }
  }

  /**
   * Lanza el servicio encargado del registro del token.
   */
  private void startServiceOctopushRegistration(Context context, OctopushSession octopushSession, OctopushDeviceDTO octopushDeviceDTO) {
    Intent intent = new Intent(octopushSession.getOctopushContext(), OctopushRegistrationIntentService.class);
    // The DTO travels as an intent extra, so it must be Serializable or Parcelable.
    intent.putExtra("DEVICE_EXTRA", octopushDeviceDTO);
    // From Android 8, a background app must use startForegroundService, and the started service
    // must then call startForeground within a few seconds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.startForegroundService(intent);
    }
    else {
      context.startService(intent);
    }
  }

  /**
   * Package-private. Builds the same DTO as register but with whatever token the session holds,
   * without checking it.
   */
  OctopushDeviceDTO getRegisteredDevice() {
    OctopushSession octopushSession = OctopushSession.getInstance();
    OctopushDeviceDTO octopushDeviceDTO = new OctopushDeviceDTO(this.idUser, octopushSession.getDeviceUUID(false), octopushSession.getAppKey(),
                                                                octopushSession.getAppVersion(), OctopushConstants.IS_FCM);
    octopushDeviceDTO.setToken(octopushSession.getToken(true));
    return octopushDeviceDTO;
  }

  /**
   * Fluent builder; build() may be called without idUser, which leaves it null.
   */
  public static class Builder {
    private String idUser;

    public Builder idUser(String idUser) {
      this.idUser = idUser;
      return this;
    }

    public OctopushRegister build() {
      return new OctopushRegister(this);
    }
  }
}
