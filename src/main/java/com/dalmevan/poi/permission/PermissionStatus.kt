/*
 * Models the three outcomes a permission request can have: granted, refused, or refused with a
 * rationale to show. Each case is a singleton whose equals matches by type, whose hashCode is a
 * fixed constant and whose toString gives a short label, so map values compare and print
 * predictably.
 */
package com.dalmevan.poi.permission

sealed class PermissionStatus {
    object Granted : PermissionStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Granted
        }

        override fun hashCode(): Int {
            return -2055878741
        }

        override fun toString(): String {
            return "Granted"
        }
    }

    object PermissionDenied : PermissionStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is PermissionDenied
        }

        override fun hashCode(): Int {
            return 1221643435
        }

        override fun toString(): String {
            // The label is shorter than the object name.
            return "Denied"
        }
    }

    object PermissionRationale : PermissionStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is PermissionRationale
        }

        override fun hashCode(): Int {
            return 1550524903
        }

        override fun toString(): String {
            return "Rationale"
        }
    }
}
