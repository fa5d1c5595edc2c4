/*
 * Collects the fields one template notification needs from the push extras map. Each field is read
 * through OctopushTemplateBuilder only when the given template uses it, and the template senders
 * then read the fields back through the getters.
 */
package es.braratra.octopush;

import java.util.HashMap;

public class OctopushNotificationInfo {
  private String template;
  private Integer notificationId;
  private String title;
  private String description;
  private String pushAction;
  private String icon;
  private String horizontal;
  private String leftAction;
  private String rightAction;

  /**
   * Fields a template does not use stay null, which buildTemplateNotification treats as absent.
   * Description is read for every template but PUSH_TITLE_IMAGE, and title for every template but
   * PUSH_DESCRIPTION. The picture is read only for the three image templates, and the two button
   * actions only for the two button templates. A null template throws on the first equals call.
   */
  public OctopushNotificationInfo(String template, HashMap<String, String> extras) {
    this.template = template;
    this.notificationId = OctopushTemplateBuilder.getIdPush(extras);
    this.pushAction = OctopushTemplateBuilder.getDefaultAction(extras);
    this.icon = OctopushTemplateBuilder.getIcon(extras);
    if (!template.equals(OctopushNotificationConstants.PUSH_TITLE_IMAGE)) {
      this.description = OctopushTemplateBuilder.getDescription(extras);
    }
    if (!template.equals(OctopushNotificationConstants.PUSH_DESCRIPTION)) {
      this.title = OctopushTemplateBuilder.getTitle(extras);
    }
    if (template.equals(OctopushNotificationConstants.PUSH_TITLE_IMAGE) || template.equals(OctopushNotificationConstants.PUSH_TITLE_IMAGE_DESCRIPTION) ||
        template.equals(OctopushNotificationConstants.PUSH_TITLE_IMAGE_DESCRIPTION_BUTTONS)) {
      this.horizontal = OctopushTemplateBuilder.getHorizontal(extras);
    }
    if (template.equals(OctopushNotificationConstants.PUSH_TITLE_DESCRIPTION_BUTTONS) ||
        template.equals(OctopushNotificationConstants.PUSH_TITLE_IMAGE_DESCRIPTION_BUTTONS)) {
      this.leftAction = OctopushTemplateBuilder.getLeftAction(extras);
      this.rightAction =  OctopushTemplateBuilder.getRightAction(extras);
    }
  }

  public String getTemplate() {
    return template;
  }

  public Integer getNotificationId() {
    return notificationId;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getPushAction() {
    return pushAction;
  }

  public String getIcon() {
    return icon;
  }

  public String getHorizontal() {
    return horizontal;
  }

  public String getLeftAction() {
    return leftAction;
  }

  public String getRightAction() {
    return rightAction;
  }
}
