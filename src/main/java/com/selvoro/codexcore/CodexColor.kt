/*
 * Declares a fixed set of opaque Compose colors, grouped by hue name and shade suffix, followed by
 * five font colors at the end. Each value is a read-only property of one object, so callers read a
 * member such as CodexColor.colorBaseBlue500 directly. There is no lookup by string or index, and
 * no member refers to another member. Every literal is a packed ARGB Long passed to the Compose
 * Color factory, and every literal here starts with 0xFF, so all colors are fully opaque. Entries
 * are sorted by name as text, which is why a shade 50 comes after 400 rather than first.
 */
package com.selvoro.codexcore

import androidx.compose.ui.graphics.Color

object CodexColor {
    /**
     * The hex literal splits into alpha, red, green and blue bytes from left to right: 0xFFffecb3
     * gives alpha FF (255), red FF (255), green EC (236) and blue B3 (179). The literal is too
     * large for an Int, so Kotlin types it as a Long and the Color(Long) overload reads it.
     */
    val colorBaseAmber100: Color = Color(0xFFffecb3)

    val colorBaseAmber200: Color = Color(0xFFffe082)

    val colorBaseAmber300: Color = Color(0xFFffd54f)

    val colorBaseAmber400: Color = Color(0xFFffca28)

    /**
     * Shade 50 comes after 400 because the names sort as text, where "5" follows "4". A new shade
     * should be inserted at its text position so that the order stays the same.
     */
    val colorBaseAmber50: Color = Color(0xFFfff8e1)

    val colorBaseAmber500: Color = Color(0xFFffc107)

    val colorBaseAmber600: Color = Color(0xFFffb300)

    val colorBaseAmber700: Color = Color(0xFFffa000)

    val colorBaseAmber800: Color = Color(0xFFff8f00)

    val colorBaseAmber900: Color = Color(0xFFff6f00)

    /**
     * Amber is one of the hues that, besides 50 and 100 to 900, has four more entries with the
     * suffixes A100, A200, A400 and A700, making fourteen members in the group.
     */
    val colorBaseAmberA100: Color = Color(0xFFffe57f)

    val colorBaseAmberA200: Color = Color(0xFFffd740)

    val colorBaseAmberA400: Color = Color(0xFFffc400)

    val colorBaseAmberA700: Color = Color(0xFFffab00)

    /**
     * Black sets all three color channels to zero. colorFontDraftjfUnstyled below repeats the same
     * literal rather than pointing to this member.
     */
    val colorBaseBlack: Color = Color(0xFF000000)

    /**
     * The Blue group also has fourteen entries. Its red channel falls at each step from 50 (E3)
     * through 900 (0D), so a higher number gives a darker blue here.
     */
    val colorBaseBlue100: Color = Color(0xFFbbdefb)

    val colorBaseBlue200: Color = Color(0xFF90caf9)

    val colorBaseBlue300: Color = Color(0xFF64b5f6)

    val colorBaseBlue400: Color = Color(0xFF42a5f5)

    val colorBaseBlue50: Color = Color(0xFFe3f2fd)

    val colorBaseBlue500: Color = Color(0xFF2196f3)

    val colorBaseBlue600: Color = Color(0xFF1e88e5)

    val colorBaseBlue700: Color = Color(0xFF1976d2)

    val colorBaseBlue800: Color = Color(0xFF1565c0)

    val colorBaseBlue900: Color = Color(0xFF0d47a1)

    val colorBaseBlueA100: Color = Color(0xFF82b1ff)

    val colorBaseBlueA200: Color = Color(0xFF448aff)

    val colorBaseBlueA400: Color = Color(0xFF2979ff)

    val colorBaseBlueA700: Color = Color(0xFF2962ff)

    /**
     * BlueGrey has only ten entries, 50 and 100 to 900, with no A-suffixed members. Code that
     * builds a name such as colorBaseBlueGreyA100 will find no such property.
     */
    val colorBaseBlueGrey100: Color = Color(0xFFcfd8dc)

    val colorBaseBlueGrey200: Color = Color(0xFFb0bec5)

    val colorBaseBlueGrey300: Color = Color(0xFF90a4ae)

    val colorBaseBlueGrey400: Color = Color(0xFF78909c)

    val colorBaseBlueGrey50: Color = Color(0xFFeceff1)

    val colorBaseBlueGrey500: Color = Color(0xFF607d8b)

    val colorBaseBlueGrey600: Color = Color(0xFF546e7a)

    val colorBaseBlueGrey700: Color = Color(0xFF455a64)

    val colorBaseBlueGrey800: Color = Color(0xFF37474f)

    val colorBaseBlueGrey900: Color = Color(0xFF263238)

    /**
     * Brown, like BlueGrey and Grey, stops at ten shades and has no A-suffixed entries.
     */
    val colorBaseBrown100: Color = Color(0xFFd7ccc8)

    val colorBaseBrown200: Color = Color(0xFFbcaaa4)

    val colorBaseBrown300: Color = Color(0xFFa1887f)

    val colorBaseBrown400: Color = Color(0xFF8d6e63)

    val colorBaseBrown50: Color = Color(0xFFefebe9)

    val colorBaseBrown500: Color = Color(0xFF795548)

    val colorBaseBrown600: Color = Color(0xFF6d4c41)

    val colorBaseBrown700: Color = Color(0xFF5d4037)

    val colorBaseBrown800: Color = Color(0xFF4e342e)

    val colorBaseBrown900: Color = Color(0xFF3e2723)

    /**
     * The Cyan group follows the fourteen-entry layout. The strongest accents, A200 (18FFFF) and
     * A400 (00E5FF), push green and blue close to full value.
     */
    val colorBaseCyan100: Color = Color(0xFFb2ebf2)

    val colorBaseCyan200: Color = Color(0xFF80deea)

    val colorBaseCyan300: Color = Color(0xFF4dd0e1)

    val colorBaseCyan400: Color = Color(0xFF26c6da)

    val colorBaseCyan50: Color = Color(0xFFe0f7fa)

    val colorBaseCyan500: Color = Color(0xFF00bcd4)

    val colorBaseCyan600: Color = Color(0xFF00acc1)

    val colorBaseCyan700: Color = Color(0xFF0097a7)

    val colorBaseCyan800: Color = Color(0xFF00838f)

    val colorBaseCyan900: Color = Color(0xFF006064)

    val colorBaseCyanA100: Color = Color(0xFF84ffff)

    val colorBaseCyanA200: Color = Color(0xFF18ffff)

    val colorBaseCyanA400: Color = Color(0xFF00e5ff)

    val colorBaseCyanA700: Color = Color(0xFF00b8d4)

    /**
     * DeepOrange is a separate group from Orange, and its names sort before it only because "Deep"
     * comes first alphabetically. The two groups share no values.
     */
    val colorBaseDeepOrange100: Color = Color(0xFFffccbc)

    val colorBaseDeepOrange200: Color = Color(0xFFffab91)

    val colorBaseDeepOrange300: Color = Color(0xFFff8a65)

    val colorBaseDeepOrange400: Color = Color(0xFFff7043)

    val colorBaseDeepOrange50: Color = Color(0xFFfbe9e7)

    val colorBaseDeepOrange500: Color = Color(0xFFff5722)

    val colorBaseDeepOrange600: Color = Color(0xFFf4511e)

    val colorBaseDeepOrange700: Color = Color(0xFFe64a19)

    val colorBaseDeepOrange800: Color = Color(0xFFd84315)

    val colorBaseDeepOrange900: Color = Color(0xFFbf360c)

    val colorBaseDeepOrangeA100: Color = Color(0xFFff9e80)

    val colorBaseDeepOrangeA200: Color = Color(0xFFff6e40)

    val colorBaseDeepOrangeA400: Color = Color(0xFFff3d00)

    val colorBaseDeepOrangeA700: Color = Color(0xFFdd2c00)

    /**
     * DeepPurple sorts before Green for the same reason and has fourteen entries, with A700
     * (6200EA) as its most saturated member.
     */
    val colorBaseDeepPurple100: Color = Color(0xFFd1c4e9)

    val colorBaseDeepPurple200: Color = Color(0xFFb39ddb)

    val colorBaseDeepPurple300: Color = Color(0xFF9575cd)

    val colorBaseDeepPurple400: Color = Color(0xFF7e57c2)

    val colorBaseDeepPurple50: Color = Color(0xFFede7f6)

    val colorBaseDeepPurple500: Color = Color(0xFF673ab7)

    val colorBaseDeepPurple600: Color = Color(0xFF5e35b1)

    val colorBaseDeepPurple700: Color = Color(0xFF512da8)

    val colorBaseDeepPurple800: Color = Color(0xFF4527a0)

    val colorBaseDeepPurple900: Color = Color(0xFF311b92)

    val colorBaseDeepPurpleA100: Color = Color(0xFFb388ff)

    val colorBaseDeepPurpleA200: Color = Color(0xFF7c4dff)

    val colorBaseDeepPurpleA400: Color = Color(0xFF651fff)

    val colorBaseDeepPurpleA700: Color = Color(0xFF6200ea)

    /**
     * Green50 (E8F5E9) is repeated as a literal in colorFontSecondary. Changing one does not
     * change the other.
     */
    val colorBaseGreen100: Color = Color(0xFFc8e6c9)

    val colorBaseGreen200: Color = Color(0xFFa5d6a7)

    val colorBaseGreen300: Color = Color(0xFF81c784)

    val colorBaseGreen400: Color = Color(0xFF66bb6a)

    val colorBaseGreen50: Color = Color(0xFFe8f5e9)

    val colorBaseGreen500: Color = Color(0xFF4caf50)

    val colorBaseGreen600: Color = Color(0xFF43a047)

    val colorBaseGreen700: Color = Color(0xFF388e3c)

    val colorBaseGreen800: Color = Color(0xFF2e7d32)

    val colorBaseGreen900: Color = Color(0xFF1b5e20)

    val colorBaseGreenA100: Color = Color(0xFFb9f6ca)

    val colorBaseGreenA200: Color = Color(0xFF69f0ae)

    val colorBaseGreenA400: Color = Color(0xFF00e676)

    val colorBaseGreenA700: Color = Color(0xFF00c853)

    /**
     * Grey is a neutral ramp with equal red, green and blue at every shade. The channel value
     * falls at each step: FA at 50, F5 at 100, down to 21 at 900.
     */
    val colorBaseGrey100: Color = Color(0xFFf5f5f5)

    val colorBaseGrey200: Color = Color(0xFFeeeeee)

    val colorBaseGrey300: Color = Color(0xFFe0e0e0)

    val colorBaseGrey400: Color = Color(0xFFbdbdbd)

    val colorBaseGrey50: Color = Color(0xFFfafafa)

    val colorBaseGrey500: Color = Color(0xFF9e9e9e)

    val colorBaseGrey600: Color = Color(0xFF757575)

    val colorBaseGrey700: Color = Color(0xFF616161)

    val colorBaseGrey800: Color = Color(0xFF424242)

    val colorBaseGrey900: Color = Color(0xFF212121)

    /**
     * Indigo has fourteen entries, sorted by text like the other groups.
     */
    val colorBaseIndigo100: Color = Color(0xFFc5cae9)

    val colorBaseIndigo200: Color = Color(0xFF9fa8da)

    val colorBaseIndigo300: Color = Color(0xFF7986cb)

    val colorBaseIndigo400: Color = Color(0xFF5c6bc0)

    val colorBaseIndigo50: Color = Color(0xFFe8eaf6)

    val colorBaseIndigo500: Color = Color(0xFF3f51b5)

    val colorBaseIndigo600: Color = Color(0xFF3949ab)

    val colorBaseIndigo700: Color = Color(0xFF303f9f)

    val colorBaseIndigo800: Color = Color(0xFF283593)

    val colorBaseIndigo900: Color = Color(0xFF1a237e)

    val colorBaseIndigoA100: Color = Color(0xFF8c9eff)

    val colorBaseIndigoA200: Color = Color(0xFF536dfe)

    val colorBaseIndigoA400: Color = Color(0xFF3d5afe)

    val colorBaseIndigoA700: Color = Color(0xFF304ffe)

    /**
     * LightBlue50 (E1F5FE) is repeated as a literal in colorFontTertiary, so an edit here does not
     * reach the font color.
     */
    val colorBaseLightBlue100: Color = Color(0xFFb3e5fc)

    val colorBaseLightBlue200: Color = Color(0xFF81d4fa)

    val colorBaseLightBlue300: Color = Color(0xFF4fc3f7)

    val colorBaseLightBlue400: Color = Color(0xFF29b6f6)

    val colorBaseLightBlue50: Color = Color(0xFFe1f5fe)

    val colorBaseLightBlue500: Color = Color(0xFF03a9f4)

    val colorBaseLightBlue600: Color = Color(0xFF039be5)

    val colorBaseLightBlue700: Color = Color(0xFF0288d1)

    val colorBaseLightBlue800: Color = Color(0xFF0277bd)

    val colorBaseLightBlue900: Color = Color(0xFF01579b)

    val colorBaseLightBlueA100: Color = Color(0xFF80d8ff)

    val colorBaseLightBlueA200: Color = Color(0xFF40c4ff)

    val colorBaseLightBlueA400: Color = Color(0xFF00b0ff)

    val colorBaseLightBlueA700: Color = Color(0xFF0091ea)

    /**
     * LightGreen and Lime each keep the fourteen-entry layout.
     */
    val colorBaseLightGreen100: Color = Color(0xFFdcedc8)

    val colorBaseLightGreen200: Color = Color(0xFFc5e1a5)

    val colorBaseLightGreen300: Color = Color(0xFFaed581)

    val colorBaseLightGreen400: Color = Color(0xFF9ccc65)

    val colorBaseLightGreen50: Color = Color(0xFFf1f8e9)

    val colorBaseLightGreen500: Color = Color(0xFF8bc34a)

    val colorBaseLightGreen600: Color = Color(0xFF7cb342)

    val colorBaseLightGreen700: Color = Color(0xFF689f38)

    val colorBaseLightGreen800: Color = Color(0xFF558b2f)

    val colorBaseLightGreen900: Color = Color(0xFF33691e)

    val colorBaseLightGreenA100: Color = Color(0xFFccff90)

    val colorBaseLightGreenA200: Color = Color(0xFFb2ff59)

    val colorBaseLightGreenA400: Color = Color(0xFF76ff03)

    val colorBaseLightGreenA700: Color = Color(0xFF64dd17)

    val colorBaseLime100: Color = Color(0xFFf0f4c3)

    val colorBaseLime200: Color = Color(0xFFe6ee9c)

    val colorBaseLime300: Color = Color(0xFFdce775)

    val colorBaseLime400: Color = Color(0xFFd4e157)

    val colorBaseLime50: Color = Color(0xFFf9fbe7)

    val colorBaseLime500: Color = Color(0xFFcddc39)

    val colorBaseLime600: Color = Color(0xFFc0ca33)

    val colorBaseLime700: Color = Color(0xFFafb42b)

    val colorBaseLime800: Color = Color(0xFF9e9d24)

    val colorBaseLime900: Color = Color(0xFF827717)

    val colorBaseLimeA100: Color = Color(0xFFf4ff81)

    val colorBaseLimeA200: Color = Color(0xFFeeff41)

    val colorBaseLimeA400: Color = Color(0xFFc6ff00)

    val colorBaseLimeA700: Color = Color(0xFFaeea00)

    /**
     * Orange is independent of DeepOrange. For example, Orange500 is FF9800 while DeepOrange500 is
     * FF5722.
     */
    val colorBaseOrange100: Color = Color(0xFFffe0b2)

    val colorBaseOrange200: Color = Color(0xFFffcc80)

    val colorBaseOrange300: Color = Color(0xFFffb74d)

    val colorBaseOrange400: Color = Color(0xFFffa726)

    val colorBaseOrange50: Color = Color(0xFFfff3e0)

    val colorBaseOrange500: Color = Color(0xFFff9800)

    val colorBaseOrange600: Color = Color(0xFFfb8c00)

    val colorBaseOrange700: Color = Color(0xFFf57c00)

    val colorBaseOrange800: Color = Color(0xFFef6c00)

    val colorBaseOrange900: Color = Color(0xFFe65100)

    val colorBaseOrangeA100: Color = Color(0xFFffd180)

    val colorBaseOrangeA200: Color = Color(0xFFffab40)

    val colorBaseOrangeA400: Color = Color(0xFFff9100)

    val colorBaseOrangeA700: Color = Color(0xFFff6d00)

    /**
     * The Pink group follows the fourteen-entry layout.
     */
    val colorBasePink100: Color = Color(0xFFf8bbd0)

    val colorBasePink200: Color = Color(0xFFf48fb1)

    val colorBasePink300: Color = Color(0xFFf06292)

    val colorBasePink400: Color = Color(0xFFec407a)

    val colorBasePink50: Color = Color(0xFFfce4ec)

    val colorBasePink500: Color = Color(0xFFe91e63)

    val colorBasePink600: Color = Color(0xFFd81b60)

    val colorBasePink700: Color = Color(0xFFc2185b)

    val colorBasePink800: Color = Color(0xFFad1457)

    val colorBasePink900: Color = Color(0xFF880e4f)

    val colorBasePinkA100: Color = Color(0xFFff80ab)

    val colorBasePinkA200: Color = Color(0xFFff4081)

    val colorBasePinkA400: Color = Color(0xFFf50057)

    val colorBasePinkA700: Color = Color(0xFFc51162)

    /**
     * The Purple group follows the fourteen-entry layout.
     */
    val colorBasePurple100: Color = Color(0xFFe1bee7)

    val colorBasePurple200: Color = Color(0xFFce93d8)

    val colorBasePurple300: Color = Color(0xFFba68c8)

    val colorBasePurple400: Color = Color(0xFFab47bc)

    val colorBasePurple50: Color = Color(0xFFf3e5f5)

    val colorBasePurple500: Color = Color(0xFF9c27b0)

    val colorBasePurple600: Color = Color(0xFF8e24aa)

    val colorBasePurple700: Color = Color(0xFF7b1fa2)

    val colorBasePurple800: Color = Color(0xFF6a1b9a)

    val colorBasePurple900: Color = Color(0xFF4a148c)

    val colorBasePurpleA100: Color = Color(0xFFea80fc)

    val colorBasePurpleA200: Color = Color(0xFFe040fb)

    val colorBasePurpleA400: Color = Color(0xFFd500f9)

    val colorBasePurpleA700: Color = Color(0xFFaa00ff)

    val colorBaseRed100: Color = Color(0xFFffcdd2)

    val colorBaseRed200: Color = Color(0xFFef9a9a)

    val colorBaseRed300: Color = Color(0xFFe57373)

    val colorBaseRed400: Color = Color(0xFFef5350)

    /**
     * Red50 is FFE5EE, and colorFontBase uses the same literal. The two stay equal only while both
     * lines are edited together.
     */
    val colorBaseRed50: Color = Color(0xFFffe5ee)

    val colorBaseRed500: Color = Color(0xFFf44336)

    val colorBaseRed600: Color = Color(0xFFe53935)

    val colorBaseRed700: Color = Color(0xFFd32f2f)

    val colorBaseRed800: Color = Color(0xFFc62828)

    val colorBaseRed900: Color = Color(0xFFb71c1c)

    val colorBaseRedA100: Color = Color(0xFFff8a80)

    val colorBaseRedA200: Color = Color(0xFFff5252)

    val colorBaseRedA400: Color = Color(0xFFff1744)

    val colorBaseRedA700: Color = Color(0xFFd50000)

    /**
     * The Teal group follows the fourteen-entry layout.
     */
    val colorBaseTeal100: Color = Color(0xFFb2dfdb)

    val colorBaseTeal200: Color = Color(0xFF80cbc4)

    val colorBaseTeal300: Color = Color(0xFF4db6ac)

    val colorBaseTeal400: Color = Color(0xFF26a69a)

    val colorBaseTeal50: Color = Color(0xFFe0f2f1)

    val colorBaseTeal500: Color = Color(0xFF009688)

    val colorBaseTeal600: Color = Color(0xFF00897b)

    /**
     * Upper-case hex digits such as 6B give the same value as 6b, because Kotlin hex literals
     * ignore case. The mixed case in this group does not change the colors.
     */
    val colorBaseTeal700: Color = Color(0xFF00796B)

    val colorBaseTeal800: Color = Color(0xFF00695C)

    val colorBaseTeal900: Color = Color(0xFF004d40)

    val colorBaseTealA100: Color = Color(0xFFa7ffeb)

    val colorBaseTealA200: Color = Color(0xFF64ffda)

    val colorBaseTealA400: Color = Color(0xFF1de9b6)

    val colorBaseTealA700: Color = Color(0xFF00BFA5)

    /**
     * White sets every channel to 255 (FF). It is the only color here besides Black that is not
     * part of a shade group.
     */
    val colorBaseWhite: Color = Color(0xFFffffff)

    /**
     * Yellow is the last hue group. Its red channel stays at FF up to shade 500 and then falls to
     * F5 at 900, while green falls from FD to 7F.
     */
    val colorBaseYellow100: Color = Color(0xFFfff9c4)

    val colorBaseYellow200: Color = Color(0xFFfff59d)

    val colorBaseYellow300: Color = Color(0xFFfff176)

    val colorBaseYellow400: Color = Color(0xFFffee58)

    val colorBaseYellow50: Color = Color(0xFFfffde7)

    val colorBaseYellow500: Color = Color(0xFFffeb3b)

    val colorBaseYellow600: Color = Color(0xFFfdd835)

    val colorBaseYellow700: Color = Color(0xFFfbc02d)

    val colorBaseYellow800: Color = Color(0xFFf9a825)

    val colorBaseYellow900: Color = Color(0xFFf57f17)

    val colorBaseYellowA100: Color = Color(0xFFffff8d)

    val colorBaseYellowA200: Color = Color(0xFFffff00)

    val colorBaseYellowA400: Color = Color(0xFFffea00)

    val colorBaseYellowA700: Color = Color(0xFFffd600)

    /**
     * The font colors come after all the base groups because "colorFont" sorts after "colorBase".
     * Each one is a separate literal rather than a reference to a base member, so matching values
     * must be kept in sync by hand.
     */
    val colorFontBase: Color = Color(0xFFffe5ee)

    /**
     * Same literal as colorBaseBlack, fully opaque with all channels at zero.
     */
    val colorFontDraftjfUnstyled: Color = Color(0xFF000000)

    /**
     * Same literal as colorBaseGreen50 (E8F5E9).
     */
    val colorFontSecondary: Color = Color(0xFFe8f5e9)

    /**
     * This literal, C4170C, matches no base member, so it is the only font color with a value of
     * its own.
     */
    val colorFontSpeechRedG1: Color = Color(0xFFc4170c)

    /**
     * Same literal as colorBaseLightBlue50 (E1F5FE).
     */
    val colorFontTertiary: Color = Color(0xFFe1f5fe)
}
