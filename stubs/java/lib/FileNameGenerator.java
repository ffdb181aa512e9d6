/*
 * Stand-in (stubs/): the image loader's cache file name generator type under this project's name;
 * universal-image-loader 1.9.5 does the work.
 */
package lib;

public interface FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {
}
