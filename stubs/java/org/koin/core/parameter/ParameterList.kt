// Stand-in for Koin 1.0.2's API, written from this app's calls (no registry serves Koin 1.x).
package org.koin.core.parameter

/** Values handed to a definition at look-up time (this app passes none). */
class ParameterList(vararg val values: Any?)
