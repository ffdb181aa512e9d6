/*
 * Stand-in (stubs/): the image loader's default cache file names under this project's name; hands
 * on to universal-image-loader 1.9.5's HashCodeFileNameGenerator.
 */
package lib;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public final class DefaultFileNameGenerator extends HashCodeFileNameGenerator implements FileNameGenerator {
}
