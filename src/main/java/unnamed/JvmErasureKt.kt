/*
 * Computes the JVM erasure of Kotlin reflection types and classifiers. typeErasure passes a type's
 * classifier to classifierErasure, which calls typeErasure again on a type parameter's chosen
 * bound, so chains of type-parameter bounds are followed until a KClass is reached. The
 * suppression lets the code reach the reflection runtime's internal KTypeImpl and descriptor
 * classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * Returns the erasure of this `KClassifier`.
 *
 * A `KClass` is returned as it is. For a type parameter, the erasure of its first upper bound that is a class
 * (neither an interface nor an annotation class) is returned, else the erasure of its first upper bound,
 * or `Any` when it has no upper bounds.
 *
 * @throws JvmErasureError when the erasure of this classifier cannot be calculated
 */
fun KClassifier.classifierErasure(): KClass<*> =
        when (this) {
            is KClass<*> -> this
            is KTypeParameter -> {
                val bounds = upperBounds
                // Bounds are searched in declaration order; for T where T : Comparable<T>, T :
                // Number the result is Number, because Comparable is an interface.
                val firstUpperBound = bounds
                        .find {
                            // Casting to KTypeImpl exposes the underlying descriptor; a bound
                            // whose declaration is not a ClassDescriptor, such as another type
                            // parameter, never matches here.
                            val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                            descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
                        }

                (firstUpperBound ?: bounds.firstOrNull())?.typeErasure() ?: Any::class
            }
            else -> throw JvmErasureError("Cannot calculate JVM erasure for type: $this")
        }

/**
 * Returns the erasure of this `KType`, which is the erasure of its classifier.
 *
 * @throws JvmErasureError when the type has no classifier or its erasure cannot be calculated
 */
fun KType.typeErasure(): KClass<*> = (classifier ?: throw JvmErasureError("Cannot calculate JVM erasure for type: $this")).classifierErasure()
