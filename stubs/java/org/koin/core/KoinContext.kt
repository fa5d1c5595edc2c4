// Stand-in for Koin 1.0.2's API, written from this app's calls (no registry serves Koin 1.x).
package org.koin.core

import org.koin.core.parameter.ParameterList
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind
import org.koin.dsl.module.Module
import org.koin.error.BeanOverrideException
import org.koin.error.DependencyResolutionException
import org.koin.error.NoBeanDefFoundException
import kotlin.reflect.KClass

/** The container: definitions, and the instances of the singles created so far. */
class KoinContext {
    private val definitions = ArrayList<BeanDefinition<*>>()
    private val instances = HashMap<BeanDefinition<*>, Any>()

    fun loadModules(modules: List<Module>) {
        val loaded = modules.flatMap { it(this).definitions }
        loaded.forEach { declare(it) }
        loaded.filter { it.kind == Kind.Single && it.isEager }.forEach { resolve(it, ParameterList()) }
    }

    @Synchronized
    fun declare(definition: BeanDefinition<*>) {
        val existing = definitions.firstOrNull { it.name == definition.name && it.primaryType == definition.primaryType }
        if (existing != null) {
            if (!definition.allowOverride) {
                throw BeanOverrideException("Already existing definition for $definition: $existing")
            }
            definitions.remove(existing)
            instances.remove(existing)
        }
        definitions.add(definition)
    }

    inline fun <reified T : Any> get(name: String = "", parameters: ParameterList = ParameterList()): T =
        get(T::class, name, parameters) as T

    /** By type and name; by type alone when [name] is "" (a definition without a name wins if several). */
    @Synchronized
    fun get(type: KClass<*>, name: String, parameters: ParameterList): Any {
        val found = definitions.filter { it.primaryType == type && (name.isEmpty() || it.name == name) }
        val definition = when (found.size) {
            0 -> throw NoBeanDefFoundException("No definition found for '${type.qualifiedName}'" +
                    (if (name.isEmpty()) "" else " named '$name'") + ": check the loaded modules")
            1 -> found[0]
            else -> found.singleOrNull { it.name.isEmpty() }
                ?: throw DependencyResolutionException("Multiple definitions found for '${type.qualifiedName}': $found")
        }
        return resolve(definition, parameters)
    }

    @Synchronized
    private fun resolve(definition: BeanDefinition<*>, parameters: ParameterList): Any =
        if (definition.kind == Kind.Single) {
            // Nothing here tracks which definitions are being resolved, so a definition whose body
            // looks itself up again, directly or through others, recurses until the stack
            // overflows. Koin 1.x instead stops such a cyclic call with a
            // DependencyResolutionException.
            instances.getOrPut(definition) { definition.definition(parameters) as Any }
        } else {
            definition.definition(parameters) as Any
        }
}
