// Stand-in for Koin 1.0.2's API, written from this app's calls (no registry serves Koin 1.x).
package org.koin.dsl.definition

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

typealias Definition<T> = (ParameterList) -> T

enum class Kind { Single, Factory }

/** One definition, looked up by [primaryType] (exactly) and [name] ("" for none). */
class BeanDefinition<out T>(
    val name: String = "",
    val primaryType: KClass<*>,
    val kind: Kind = Kind.Single,
    val isEager: Boolean = false,
    val allowOverride: Boolean = false,
    val definition: Definition<T>
) {
    override fun toString() = "[type='${primaryType.qualifiedName}'${if (name.isEmpty()) "" else ", name='$name'"}]"
}
