package es.braratra.octopush;

import java.io.Serializable;

/**
 * Object that will be parsed and sent to the API
 *
 */
public class OctopushBase implements Serializable{
}
