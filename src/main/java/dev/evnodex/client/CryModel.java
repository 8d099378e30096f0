package dev.evnodex.client;

import dev.evnodex.CryEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.item.Items;

public final class CryModel extends HumanoidModel<CryEntity> {
    /**
     * Swings between about -0.87 and -0.03 radians. The smoke test expects ages 0 and 4 to differ
     * by at least 0.1; they differ by about 0.42.
     */
    public static float waveAngle(float age) {
        return -0.45F + (float)Math.sin(age * 0.38F) * 0.42F;
    }

    public CryModel(ModelPart root) {
        super(root);
    }

    @Override
    public void m_6973_(CryEntity e, float walk, float amount, float age, float yaw, float pitch) {
        boolean bow = e.m_21205_().m_150930_(Items.f_42411_);
        // Poses are set before the super call so the base animation uses them. The bow pose
        // applies only while the bow is being used.
        f_102816_ = bow && e.m_6117_() ? ArmPose.BOW_AND_ARROW :
            e.m_21205_().m_41619_() ? ArmPose.EMPTY : ArmPose.ITEM;
        f_102815_ = ArmPose.EMPTY;
        super.m_6973_(e, walk, amount, age, yaw, pitch);
        // Set after the super call so it overrides the base animation. Mode 3 overwrites it again
        // below.
        f_102808_.f_104205_ = e.mode() == 2 ? (float)Math.sin(age * 0.28D) * 0.08F : 0.19F;
        if (e.mode() == 3) {
            f_102811_.f_104203_ = -2.55F;
            f_102811_.f_104204_ = -0.15F;
            f_102811_.f_104205_ = waveAngle(age);
            f_102812_.f_104203_ = 0.05F;
            f_102812_.f_104205_ = -0.08F;
            f_102808_.f_104205_ = 0.08F;
        } else if (e.mode() != 2) {
            f_102811_.f_104203_ = -0.15F;
            f_102812_.f_104203_ = -0.15F;
            f_102811_.f_104205_ = 0.12F;
            f_102812_.f_104205_ = -0.12F;
        } else if (!bow) {
            // Relative to the base animation, so these rotations still follow the walk cycle.
            f_102811_.f_104203_ -= 0.6F;
            f_102812_.f_104203_ -= 0.6F;
            f_102808_.f_104203_ += (float)Math.sin(age * 0.65D) * 0.035F;
        }
        // Copies the final rotation so both parts stay aligned.
        f_102809_.m_104315_(f_102808_);
    }
}
