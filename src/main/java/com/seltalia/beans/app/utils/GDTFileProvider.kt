/*
 * Subclasses FileProvider unchanged, inheriting its content-URI file sharing behavior.
 */
package com.seltalia.beans.app.utils

import androidx.core.content.FileProvider

class GDTFileProvider : FileProvider()
